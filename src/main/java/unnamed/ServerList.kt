package unnamed

import com.lorviro.tv.bean.VideoServerModel

/** The saved servers (type 2 reads VIDEO_SERVER_KEY, as VideoServerList does). */
class ServerList(type: Int) {
    private val source = VideoServerList(type)

    val serverList: List<VideoServerModel>
        get() = source.items.filterIsInstance<VideoServerModel>()

    /** Deletes the saved record of [server]; null or an unsaved server changes nothing. */
    fun delete(server: VideoServerModel?) {
        if (server != null) source.removeServer(server)
    }
}
