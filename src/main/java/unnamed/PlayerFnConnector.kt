package unnamed

import com.lorviro.base.entity.login.FnConnectInfoModel
import com.lorviro.tv.bean.VideoServerModel
import java.util.Timer
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The app's link to the media server. [connect] with a callback checks that a server answers
 * (`GET /v/api/v1/sys/version`) and reports success or failure on the main thread; an FN Connect
 * tunnel, when one is set up, is kept in [connection].
 */
class PlayerFnConnector {
    @JvmField
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** The active tunnel service, if any. */
    @JvmField
    var connection: BaseP2PService? = null

    @JvmField
    var connectInfo: FnConnectInfoModel? = null

    /** Each FN Connect info read from the server, as it arrives. */
    @JvmField
    val connectInfoFlow = kotlinx.coroutines.flow.MutableSharedFlow<FnConnectInfoModel>(replay = 1)

    @JvmField
    val modeState = ModeState()

    @JvmField
    val heartbeat = Heartbeat()

    /** The server last reached through [connect]. */
    @JvmField
    var connectedServer: VideoServerModel? = null

    val p2pService: BaseP2PService?
        get() = connection

    val socketClient: PlayerFnConnector?
        get() = if (connectedServer != null || connection != null) this else null

    class ModeState {
        @JvmField var model: VideoServerModel? = null
        @JvmField var mode: FnConnectPingResult? = null
    }

    class Heartbeat {
        @JvmField var timer: Timer? = null
    }

    fun isConnected(): Boolean = connectedServer != null || connection != null

    fun applyPing(result: FnConnectPingResult) {
        modeState.mode = result
    }

    /** Re-checks the last server (used when the FN Connect preference is switched on). */
    fun connect() {
        val server = connectedServer ?: LoginManager.instance.getLoginServer() ?: return
        scope.launch { if (reachable(server)) useServer(server) else connectedServer = null }
    }

    /** Checks that [server] answers, then calls back on the main thread. */
    fun connect(server: VideoServerModel, callback: ModelCallback) {
        scope.launch {
            val ok = reachable(server)
            if (ok) useServer(server)
            withContext(Dispatchers.Main) {
                if (ok) callback.onSuccess(server) else callback.onFailure(server)
            }
        }
    }

    /** Connects again with the current settings. */
    fun refresh() = connect()

    /** Forgets the current link; [reload] then connects again. */
    fun reset() = disconnect()

    suspend fun reload() {
        val server = LoginManager.instance.getLoginServer() ?: return
        if (reachable(server)) useServer(server) else connectedServer = null
    }

    /** Keeps [server] as the connected one; the app's server client now points at it. */
    private fun useServer(server: VideoServerModel) {
        connectedServer = server
        ApiConfig.baseUrl = server.serverUrl
        NetworkHelper.initHttpUtil(AppContext.getContext(), false, false, server.ignoreCert)
    }

    /** Drops the FN Connect tunnel (P2P); a direct link to the server stays. */
    suspend fun stopP2p() {
        connection?.close()
        connection = null
    }

    fun disconnect() {
        connectedServer = null
        connection?.close()
        connection = null
        heartbeat.timer?.cancel()
        heartbeat.timer = null
    }

    /** Pings [server] once: found when it answers, as [connect] checks it. */
    fun ping(server: VideoServerModel): FnConnectPingResult =
        FnConnectPingResult(reachable(server), server.isHttps, server.realHost, server.port.orEmpty(), serverGuid = server.serverGuid)

    private fun reachable(server: VideoServerModel): Boolean {
        if (server.realHost.isBlank()) return false
        return try {
            val request = Request.Builder().url(server.serverUrl + "/v/api/v1/sys/version").build()
            client.newCall(request).execute().use { it.code < 500 }
        } catch (e: Exception) {
            android.util.Log.e("PlayerFnConnector", "connect failed: ${e.message}")
            false
        }
    }

    companion object {
        private val client: OkHttpClient by lazy {
            OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS).readTimeout(5, TimeUnit.SECONDS).build()
        }

        @get:JvmName("instance")
        val instance: PlayerFnConnector by lazy { PlayerFnConnector() }

        @JvmStatic
        fun getInstance(): PlayerFnConnector = instance

        @JvmStatic
        fun connection(): PlayerFnConnector = instance

        /** The signed-in session of the tunnel; cleared on logout. */
        @JvmStatic
        var session: Any? = null
    }
}
