package unnamed

import com.lorviro.tv.bean.VideoServerModel

/** Result of connecting to one server. */
interface ModelCallback {
    fun onSuccess(server: VideoServerModel)

    fun onFailure(server: VideoServerModel)
}
