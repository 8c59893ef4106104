/*
 * Sets up a P2P link to an FN device through Trimcon and keeps it alive with timers. Creating an
 * instance builds the HTTP client and FnApiClient.apiService. startConnectFn uses that service to
 * get a FnConnectP2PModel, from a five-minute per-fnId cache or the network, then passes its
 * fields to Trimcon. connect runs startConnectFn and reports the outcome through a StateFlow.
 * startKeepAlive and startPolling both go through cancelTimers first, so at most one of their
 * timers runs, and disconnect and reset clear p2pModel and the timers.
 */
package unnamed

import android.content.Context
import android.util.Log
import com.welririx.libnetwork.network.HttpUtil
import com.welririx.libnetwork.network.interceptor.logging.Level
import com.welririx.libnetwork.network.interceptor.logging.LoggingInterceptor
import com.lorviro.base.entity.config.ApplyServer
import com.lorviro.base.entity.config.ConnectConfig
import com.lorviro.base.entity.config.FnConnectP2PModel
import com.lorviro.base.service.HeaderInsertInterceptor
import com.lorviro.tv.bean.VideoServerModel
import java.util.Timer
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import okhttp3.Interceptor
import trimcon.Trimcon

class FnConnectService : BaseP2PService() {

    companion object {
        // 心跳连接间隔（60秒）
        const val TRIM_KEEPALIVE_INTERVAL = 60000L

        // 重连间隔 5s
        const val RECONNECT_INTERVAL = 5000L

        /**
         * 开始连接P2P FN
         */
        @JvmStatic
        suspend fun startConnectFn(service: FnConnectService): FnConnectP2PModel? {
            // Returns null when needsReconnect finds any of these missing: device id, FnID login,
            // the P2P switch, or availability of the mode.
            if (service.needsReconnect()) return null

            // A held model is returned as is, so repeated calls do not restart Trimcon; p2pModel
            // must be cleared by reset, disconnect or a failed start before a new attempt.
            if (service.restartPending || service.p2pModel != null) {
                return service.p2pModel
            }

            val fnId = service.getFnId()
            // Every branch below resumes the continuation exactly once: with the cached model,
            // with the fetched model (possibly null), or with null on an exception.
            service.p2pModel = suspendCoroutine<FnConnectP2PModel?> { continuation ->
                val cached = P2PModelCache.models[fnId]
                val updateTime = P2PModelCache.updateTimes[fnId]
                // 缓存 5 分钟内有效
                if (updateTime != null && System.currentTimeMillis() - updateTime < 300000 && cached != null) {
                    continuation.resume(cached)
                } else {
                    val requestResponse: suspend () -> FnConnectP2PModel? = {
                        FnApiClient.apiService.getP2PModel(fnId)
                    }
                    val onFail: (Throwable) -> Unit = { continuation.resume(null) }
                    val onSuccess: (FnConnectP2PModel?) -> Unit = { model ->
                        if (model != null) {
                            P2PModelCache.models[fnId] = model
                            P2PModelCache.updateTimes[fnId] = System.currentTimeMillis()
                        }
                        continuation.resume(model)
                    }
                    // The Dispatchers.Main given to launch overrides the scope's IO dispatcher, so
                    // the request starts and the callbacks run on the main thread.
                    CoroutineScope(Dispatchers.IO).launch(Dispatchers.Main) {
                        val response = try {
                            requestResponse()
                        } catch (e: Exception) {
                            onFail(e)
                            // Returning here keeps onSuccess from resuming the continuation a
                            // second time after onFail.
                            return@launch
                        }
                        onSuccess(response)
                    }
                }
            }

            val model = service.p2pModel ?: return service.p2pModel

            val applyServer: ApplyServer? = model.applyServer
            val connectConfig: ConnectConfig? = applyServer?.connectConfig
            val config = P2PConnectConfig(applyServer?.t, applyServer?.ip, applyServer?.port,
                model.localRunId, connectConfig?.stunServer, model.nasId, model.localVisitorName, applyServer?.s)

            //组件重启
            Trimcon.stop()
            // 启动Trimcon
            val i = service.startWithConfig(config).toInt()

            // The start counts only if the FnID is still non-empty and equal to the model's fnId
            // and Trimcon returned 1; otherwise p2pModel is cleared so the caller gets null and a
            // later call can retry.
            if (service.getFnId().isNullOrEmpty() || service.getFnId() != model.fnId) {
                service.p2pModel = null
            } else if (1 != i) {
                service.p2pModel = null
            }
            return service.p2pModel
        }

        /**
         * 开启保活定时器
         */
        @JvmStatic
        fun startKeepAlive(service: FnConnectService) {
            // Returns before cancelTimers, so any running timer is left in place.
            if (service.needsReconnect()) return

            service.cancelTimers()

            val timer = Timer()
            // The first tick comes after 60 s and then every 60 s; the task gets 0 here where
            // startPolling passes 1.
            timer.schedule(FnConnectTimerTask(service, 0), TRIM_KEEPALIVE_INTERVAL, TRIM_KEEPALIVE_INTERVAL)
            service.keepAliveTimer = timer
        }
    }

    /** 连接 Job */
    var connectJob: CancellableJob? = null

    /** 重连定时器 */
    var pollTimer: Timer? = null

    /** 保活定时器 */
    var keepAliveTimer: Timer? = null

    /** 日志 */
    val logger = TagLogger("FnConnectService")

    /** p2p 插件 */
    val lock = P2PConnectPluginImpl(11)

    /** p2p 连接模型 */
    var p2pModel: FnConnectP2PModel? = null

    /** 重连次数 */
    var connectAttempts = 0

    /** 是否就绪 */
    var restartPending = false

    /**
     * Builds the HTTP client and sets FnApiClient.apiService, which startConnectFn calls, so an
     * instance must exist before any fetch.
     */
    init {
        val context: Context = AppContextHolder.getContext()
        val media = (UrlValueFactory.instance.media as () -> String).invoke()
        val config = HttpUtil.HttpConfig(
            baseUrl = CommonHelper.buildUrl(null, 3, null, media),
            isClearCookie = true,
            cookie = "zIGtkc3dqZnJpd29qZXJqa2w7c"
        )
        val util = HttpUtil()
        util.init(
            context,
            config,
            arrayOf<Interceptor>(
                LoggingInterceptor.Builder()
                    .loggable(false)
                    .setLevel(Level.BASIC)
                    .log(4)
                    .request("TrimLog-Request")
                    .response("TrimLog-Response")
                    .build(),
                HeaderInsertInterceptor(false)
            ),
            false
        )
        FnApiClient.httpUtil = util
        util.TIMEOUT = 5000L
        FnApiClient.apiService = FnApiClient.httpUtil.create(MediaApi::class.java)
    }

    val TAG = "FN_CONNECT"

    /**
     * 开始连接
     */
    override fun connect(server: VideoServerModel): StateFlow<Boolean> {
        val localId = server.fnID ?: ""
        val localHttps = server.isHttps
        val stateFlow = MutableStateFlow(false)
        val message = "开始连接-->$server"

        AppLogger.log(TAG, message)

        // The flow starts false and is written once: true only when a model comes back whose fnId
        // equals the server's fnID, which is empty when that is null.
        scope.launch {
            // 请求连接信息并启动 Trimcon
            val model = startConnectFn(this@FnConnectService)
            stateFlow.value = model != null && model.fnId == localId
        }
        return stateFlow
    }

    override fun isReady(): Boolean {
        return restartPending
    }

    override fun isFnIdLogin(): Boolean {
        return fnApi?.loginType == LoginType.FNID
    }

    override fun reset() {
        super.reset()
        p2pModel = null
        cancelTimers()
    }

    /**
     * 取消所有定时器
     */
    fun cancelTimers() {
        // Because the count is reset here, starting either timer or stopping them both restarts
        // the attempt count from zero.
        connectAttempts = 0
        pollTimer?.cancel()
        pollTimer = null
        keepAliveTimer?.cancel()
        keepAliveTimer = null
    }

    /**
     * 获取当前的FnID
     */
    fun getFnId(): String {
        return fnApi?.fnID ?: ""
    }

    /**
     * 是否需要重连（需要tv端和fnID登录时进行判断）
     */
    fun needsReconnect(): Boolean {
        var mode = currentMode
        // With a current mode and the P2P connect type, availability is checked for P2P instead of
        // for the current mode.
        if (mode != null && connectType == ConnectType.P2P) {
            mode = NetworkMode.P2P
        }
        val connectable = if (mode != null) {
            !(LoginManager.getInstance().deviceId == null ||
                !isAvailable(mode) ||
                !isFnIdLogin() ||
                !P2PSettings.instance.p2pStatus)
        } else {
            // With no current mode the check passes, so needsReconnect returns false and callers
            // go ahead.
            true
        }
        return !connectable
    }

    /**
     * 开启重连定时器
     */
    fun startPolling() {
        if (needsReconnect()) return

        cancelTimers()

        val timer = Timer()
        // The first tick comes after 5 s and then every 5 s, until cancelTimers runs or another
        // timer is started.
        timer.schedule(FnConnectTimerTask(this, 1), RECONNECT_INTERVAL, RECONNECT_INTERVAL)
        pollTimer = timer
    }

    /**
     * 断开连接
     */
    suspend fun disconnect() {
        val job = connectJob
        if (job != null && job.isActive) {
            job.cancel(null)
        }
        cancelTimers()
        // Trimcon is stopped only when a model is held.
        if (p2pModel != null) {
            p2pModel = null
            Trimcon.stop()
        }
        // A set restartPending is cleared here, and the current mode, if any, is applied again
        // through changeMode.
        if (restartPending) {
            restartPending = false
            currentMode?.let { changeMode(it) }
        }
    }

    /**
     * 连接p2p fn
     */
    private fun startWithConfig(config: P2PConnectConfig): Long {
        Trimcon.setToken(config.token ?: "")
        // A missing port falls back to 7001, and every other missing value becomes an empty
        // string.
        Trimcon.setServer(config.serverIp ?: "", config.port ?: 7001L)
        Trimcon.setRunId(config.runId ?: "")
        // 打印日志只记录错误日志
        Trimcon.setLogLevel("error")
        Trimcon.setStunServer(config.stunnelServer ?: "")
        Trimcon.setVisitServer(config.visitServerId ?: "")
        Trimcon.setVisitorName(config.visitorName ?: "")
        // 密钥信息
        Trimcon.setVisitSecretKey(config.visitSecretKey ?: "")

        Log.i("P2PConnectPluginImpl", "connectConfig finished")

        // 设置端口 启动 p2p
        Log.i("P2PConnectPluginImpl", "startWithPort start")

        // Trimcon starts on the fixed port 9018; startConnectFn treats a result of 1 as success
        // and any other value as failure.
        val result = Trimcon.startWithPort(9018L)
        Log.i("P2PConnectPluginImpl", "startWithPort, result=$result")
        return result
    }
}
