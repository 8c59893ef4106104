package unnamed

import com.lorviro.tv.bean.VideoServerModel

/** The saved servers (type 2 reads VIDEO_SERVER_KEY, as VideoServerList does). */
class ServerList(type: Int) {
    private val source = VideoServerList(type)

    val serverList: List<VideoServerModel>
        get() = source.items.filterIsInstance<VideoServerModel>()
}
