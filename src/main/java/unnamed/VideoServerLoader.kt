/*
 * Direct-connection service. connect launches a ServerConnectTask in serviceScope and returns at
 * once the same flow object it hands to that task. Both isP2p and isRelay report false.
 */
package unnamed

import com.lorviro.tv.bean.VideoServerModel

class VideoServerLoader : BaseP2PService() {
    private val prober = TagLogger("")

    override fun connect(videoServerModel: VideoServerModel): MutableFlow<Any?> {
        val result = BitmapUtils.create()
        val task = ServerConnectTask(
            videoServerModel.host,
            videoServerModel,
            this,
            videoServerModel.port,
            videoServerModel.isHttps,
            result,
            null,
        )
        CoroutineHelpers.launch(serviceScope, null, task, 3)
        return result
    }

    override fun isP2p(): Boolean {
        return false
    }

    override fun isRelay(): Boolean {
        return false
    }
}
