/*
 * Connects to a video server by launching a connection routine on this connector's scope and
 * handing back a flow that routine fills in. The connector always reports itself as not connected
 * and as not an FnId login.
 */
package unnamed

import com.lorviro.tv.bean.VideoServerModel

class ServerConnectionHandler : BaseP2pConnector() {

    @JvmField
    val sessionState: HostProber = HostProber("")

    override fun startConnect(videoServerModel: VideoServerModel): MutableFlow<Any?> {
        val result = AppState2.createFlow()

        val host = videoServerModel.host
        val port = videoServerModel.port
        val https = videoServerModel.isHttps

        // The result flow goes to the routine, which runs after startConnect has already returned
        // it.
        val routine = ConnectRoutine(host, videoServerModel, this, port, https, result, null)
        CoroutineLauncher.launch(scope, null, routine, 3)
        return result
    }

    override fun isConnected(): Boolean {
        return false
    }

    override fun isFnIdLogin(): Boolean = false
}
