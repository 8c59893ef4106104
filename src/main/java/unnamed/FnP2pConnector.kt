/*
 * Keeps a peer-to-peer tunnel to the server alive for FN ID logins, bringing it up through one of
 * two native SDKs (Trimcon for V1, Tpps for V2) that listen on local port 9018. startSdk fetches
 * or reuses a cached P2P config, chooses the protocol from the server version and starts the SDK,
 * while checkConnection asks the SDK for its status and probes the local proxy before marking the
 * link connected. A two-second short timer and a sixty-second long timer drive repeated checks.
 * Counters, the cached model and the connected flag are shared by these paths, and stopSdk,
 * resetState and stopConnect tear them all down together.
 */
package unnamed

import android.util.Log
import com.welririx.libnetwork.network.HttpUtil
import com.lorviro.base.entity.config.FnConnectP2PModel
import com.lorviro.tv.app.MyApplication
import com.lorviro.tv.bean.VideoServerModel
import java.util.Timer
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONObject
import tpps.Tpps
import trimcon.Trimcon

/**
 * Holds the retry state machine: retryCount counts failed checks before the long timer starts,
 * failCount counts failed checks while connected, and attemptCount counts long-timer rounds.
 */
class FnP2pConnector : BaseP2pConnector() {
    var shortTimer: Timer? = null
    var longTimer: Timer? = null
    var connectedModel: FnConnectP2PModel? = null
    var connected = false
    var retryCount = 0
    var failCount = 0
    var attemptCount = 0

    /**
     * Marked volatile so that a stop set from one thread is seen by timer and coroutine threads
     * before they schedule another check.
     */
    @Volatile
    var autoRetryStopped = false
    /**
     * Both pending flags are read and cleared only under stateLock.
     */
    var connectPending = false
    var restartPending = false

    /**
     * Raised by nextConnectSeq on every stop, so each close job carries its own increasing number.
     */
    var connectSeq = 0L

    val proxyProbe = HostProber("FnConnectService")
    val sdkWrapper = DelegatingAdapter(1, false).apply { target = P2pProtocol.V1 }
    val scheduler = Mutex()
    val stateLock = Any()
    val seqLock = Any()
    val logTag = "FN_CONNECT"

    /**
     * Builds the HTTP client for the config API and stores it and its service in FnConnectHttp,
     * with a 5000 ms timeout.
     */
    init {
        val context = MyApplication.appContext()
        val url = UrlBuilder.buildUrl(baseUrl = ServerConfig.instance.baseUrl())
        val config = HttpUtil.HttpConfig(url, appKey = "zIIvbz6zcYzYdk46vQHIfg9w6u")
        val httpUtil = HttpUtil()
        httpUtil.init(context, config, isDebug = false)
        FnConnectHttp.httpUtil = httpUtil
        httpUtil.TIMEOUT = 5000L
        FnConnectHttp.apiService = FnConnectHttp.httpUtil.create(FnConnectApiService::class.java)
    }

    /**
     * Consumes at most one pending request, and a pending connect wins over a pending restart and
     * clears both. A connect runs a non-starting check even when auto retry is stopped, while a
     * restart runs a starting check that still honours the stop flag.
     */
    fun resumeFromFlags() {
        val resume = synchronized(stateLock) {
            when {
                connectPending -> {
                    connectPending = false
                    restartPending = false
                    1
                }
                restartPending -> {
                    restartPending = false
                    2
                }
                else -> 0
            }
        }
        when (resume) {
            1 -> scheduleCheck(false, ignoreAutoRetryStop = true)
            2 -> scheduleCheck(true)
        }
    }

    /**
     * Each long-timer round drops the cached address and model and stops the SDK, so
     * checkConnection(true) must fetch a fresh config and start again.
     */
    suspend fun onLongTimerTick() {
        if (!coroutineContext.isActive || isNotReady() || longTimer == null) return
        val attempts = ++attemptCount
        if (currentFnId().isNotEmpty()) {
            FnConnectAddressCache.removeCache(currentFnId())
        }
        connectedModel = null
        runCatching { sdkWrapper.stopService() }.exceptionOrNull()?.let {
            Logger.logDebug(logTag, "长计时器停止旧 P2P SDK 失败=$it")
        }
        checkConnection(true)
        // After the fifth round with no connection, for example a tick that raises attemptCount to
        // 5, the SDK is stopped and automatic retries end until stopSdk(true) clears the flag.
        if (connected || longTimer == null || attempts < 5) return
        autoRetryStopped = true
        Logger.logDebug(logTag, "P2P 长计时器连续 5 次打洞失败，停止自动重试")
        stopSdk(false)
        autoRetryStopped = true
    }

    /**
     * Returns the collector right away, and the connect work runs later in a coroutine on scope.
     */
    override fun startConnect(model: VideoServerModel): MutableFlow<ProbeResult> {
        val fnId = model.fnID ?: ""
        val result = SharedCollector()
        Logger.logDebug(logTag, "开始连接-->$model")
        scope.launch(block = ConnectCoroutine2(this, fnId, model, result, null, 1))
        return result
    }

    override fun isConnected(): Boolean = connected

    override fun isFnIdLogin(): Boolean = loginFlow?.loginType == LoginType.FNID

    /**
     * Does nothing once auto retry is stopped unless the caller overrides the stop.
     */
    fun scheduleCheck(debug: Boolean, ignoreAutoRetryStop: Boolean = false) {
        if (autoRetryStopped && !ignoreAutoRetryStop) return
        scope.launch(block = ClosingCoroutine(this, debug, ignoreAutoRetryStop, null))
    }

    /**
     * With debug false this only checks an SDK that is already running, and with debug true
     * startSdk may fetch a config and start the SDK.
     */
    suspend fun checkConnection(debug: Boolean) {
        if (!coroutineContext.isActive || isNotReady() || onConnected == null) return
        val model = startSdk(debug)
        val fn = model?.fnId
        if (model == null || fn.isNullOrEmpty()) {
            if (!connected) {
                // While disconnected, the 31st failed check without a long timer switches to the
                // slower sixty-second schedule.
                if (longTimer == null && ++retryCount > 30) startLongTimer(true)
                return
            }
            onConnectedCheckFailed("p2p config is null")
            return
        }

        // Asks whichever SDK was last started, and only a status of 1 counts as up.
        val status = if (sdkWrapper.target == P2pProtocol.V2) Tpps.getConnectStatus() else Trimcon.getConnectStatus()
        Log.i("P2PConnectPluginImpl", "connectStatus protocol=${sdkWrapper.target}, result=$status")
        var status2 = status.toInt() == 1
        Logger.logDebug(logTag, "P2PConnectPlugin 连接状态=$status2")
        if (status2 && !connected && coroutineContext.isActive) {
            val result = proxyProbe.probe("127.0.0.1", "9018", useHttps = false, fnId = fn, retry = false)
            status2 = result.reachable
            Logger.logDebug(logTag, "P2P 代理 FN ID 探测=$status2")
        }

        // Results are dropped if the session, the model or the FN ID changed while the check was
        // suspended.
        if (SessionStore.get().token == null || connectedModel == null || currentFnId().isEmpty() ||
            currentFnId() != model.fnId || !coroutineContext.isActive
        ) return

        // On success every counter resets and the long timer stops, listeners are told only on the
        // first change to connected, and the short timer keeps watching.
        if (status2) {
            retryCount = 0; failCount = 0; attemptCount = 0
            synchronized(stateLock) { restartPending = false }
            longTimer?.cancel(); longTimer = null
            if (!connected && !isNotReady()) {
                connected = true
                onConnected?.let { notifyStateChanged(it) }
            }
            startShortTimer()
            return
        }
        if (!connected) {
            if (longTimer == null && ++retryCount > 30) startLongTimer(true)
            return
        }
        // Reached only while connected, and onConnectedCheckFailed tolerates one failure before
        // tearing down.
        onConnectedCheckFailed("sdk status or proxy ping failed")
    }

    /**
     * Idempotent: a running timer is kept, and its daemon thread does not keep the process alive.
     */
    fun startShortTimer() {
        if (shortTimer == null && !isNotReady()) {
            shortTimer = Timer("fn-p2p-short", true).apply {
                schedule(ProbeTimerTask(this@FnP2pConnector, 0), 2000L, 2000L)
            }
        }
    }

    /**
     * Does nothing if not ready, stopped or already running. It resets the counters so
     * onLongTimerTick counts rounds from zero.
     */
    fun startLongTimer(debug: Boolean) {
        if (isNotReady() || autoRetryStopped || longTimer != null) return
        retryCount = 0
        attemptCount = 0
        longTimer = Timer("fn-p2p-long", true).apply {
            schedule(ProbeTimerTask(this@FnP2pConnector, 1), 60000L, 60000L)
        }
        startShortTimer()
        if (debug) scheduleCheck(true)
    }

    /**
     * Clears local state right away and passes the new sequence number and the old FN ID to the
     * close job on scope.
     */
    override fun stopConnect() {
        super.stopConnect()
        val s = connectedModel?.fnId
        val seq = nextConnectSeq()
        resetState()
        connectedModel = null
        connected = false
        scope.launch(block = P2pCloseJob(this, seq, s, null))
    }

    fun nextConnectSeq(): Long = synchronized(seqLock) { ++connectSeq }

    fun resetState() {
        retryCount = 0; failCount = 0; attemptCount = 0
        synchronized(stateLock) {
            connectPending = false; restartPending = false
        }
        shortTimer?.cancel(); shortTimer = null
        longTimer?.cancel(); longTimer = null
    }

    /**
     * Two straight failures while connected, for example failCount going 1 then 2, stop the SDK
     * and fall back to the long timer. A success in between resets failCount to 0.
     */
    suspend fun onConnectedCheckFailed(reason: String) {
        failCount++
        Logger.logDebug(logTag, "P2P 已连接检查失败=$failCount/2, reason=$reason")
        if (failCount < 2) return
        failCount = 0
        stopSdk(false)
        startLongTimer(false)
    }

    /**
     * Returns the running model when one exists. Otherwise it starts the SDK only when debug is
     * true and returns null if the start fails.
     */
    suspend fun startSdk(debug: Boolean): FnConnectP2PModel? {
        if (isNotReady()) return null

        val prev = connectedModel
        // A changed login FN ID invalidates the old tunnel, so its cache entry, model and SDK are
        // dropped first.
        if (prev != null && prev.fnId != currentFnId()) {
            prev.fnId?.let { fn -> if (fn.isNotEmpty()) FnConnectAddressCache.removeCache(fn) }
            connectedModel = null; connected = false
            runCatching { sdkWrapper.stopService() }.exceptionOrNull()?.let {
                Logger.logDebug(logTag, "切换 FN ID 时停止旧 P2P SDK 失败=$it")
            }
        }

        if (connected || connectedModel != null) return connectedModel
        if (!debug) return null

        val fnId = currentFnId()
        // Use the cached config for up to five minutes, otherwise request it again
        val config = suspendCoroutine<FnConnectP2PModel?> { cont ->
            val cachedDomain = FnP2PCache.models[fnId]
            val cachedAddress = FnP2PCache.requestTimes[fnId]
            // A cached entry counts only if its timestamp is under 300000 ms old and a domain
            // entry exists too.
            if (cachedAddress != null && System.currentTimeMillis() - cachedAddress < 300000L && cachedDomain != null) {
                cont.resume(cachedDomain)
            } else {
                val req = FnIdRequest(fnId, null, 0)
                val onFail = FailCallback(cont, 6)
                val onSuccess = FnConnectCallback(fnId, cont, 1)
                CoroutineScope(IoDispatcher.instance).launch(
                    ErrorHandler.handler,
                    block = RequestJob(onFail, onSuccess, req, null)
                )
            }
        } ?: return null

        // A config for another or an empty FN ID is rejected, because the login may have changed
        // during the request.
        if ((config.fnId ?: "").let { it.isEmpty() || it != currentFnId() }) {
            Logger.logDebug(logTag, "P2P 配置 FN ID 不匹配，放弃启动")
            return null
        }

        val apply = config.applyServer
        val ver = apply?.ver
        val version = if (ver != null && !ver.isBlank()) {
            // Pulls up to three numeric groups and pads missing ones with 0, so "v2.1" splits into
            // 2 and 1 and becomes [2,1,0].
            val parts = ver.split("[^0-9]+".toRegex()).filter { it.isNotEmpty() }.take(3)
            if (parts.isNotEmpty()) IntArray(3) { i -> parts.getOrNull(i)?.toIntOrNull() ?: 0 } else null
        } else null
        // The V2 SDK is used when the server version is at least 2.1.0
        val isV2 = version != null && run {
            val min = intArrayOf(2, 1, 0)
            var best = true
            for (i in 0..2) {
                if (version[i] > min[i]) { best = true; break }
                if (version[i] < min[i]) { best = false; break }
            }
            best
        }

        // V2 builds the visitor name from the FN ID with a "v-" prefix, and V1 uses the run ID
        // with a "V-" prefix or else the visitor name.
        val clientId = if (isV2) config.fnId?.let { f -> if (f.isNotEmpty()) "v-$f" else null }
        else config.localRunId?.let { id -> "V-$id" } ?: config.localVisitorName

        val runId = config.localRunId ?: ""
        // V2 run IDs get the "p2pv2-" prefix unless they already have it.
        val strippedId = if (isV2 && !runId.startsWith("p2pv2-")) "p2pv2-$runId" else runId

        val p2pConfig = P2PConnectConfig(
            protocolVersion = if (isV2) P2pProtocol.V2 else P2pProtocol.V1,
            token = apply?.t,
            serverIp = apply?.ip,
            port = apply?.port,
            runId = strippedId,
            logLevel = apply?.logLevel?.takeIf { it.isNotEmpty() } ?: "error",
            stunnelServer = apply?.connectConfig?.stunServer,
            visitorId = if (isV2) clientId else null,
            transportProtocol = if (isV2) apply?.protocol?.takeIf { it.isNotEmpty() } ?: "quic" else null,
            visitServerId = config.nasId,
            visitorName = clientId,
            visitSecretKey = apply?.s
        )

        // Stops any SDK still running before reconfiguring, so only one tunnel is bound to port
        // 9018.
        runCatching { sdkWrapper.stopService() }.exceptionOrNull()?.let {
            Logger.logDebug(logTag, "启动前停止旧 P2P SDK 失败=$it")
        }

        when (p2pConfig.protocolVersion) {
            P2pProtocol.V1 -> {
                sdkWrapper.target = P2pProtocol.V1
                Trimcon.setToken(p2pConfig.token ?: "")
                // Port 7001 is used when the config gives none, and the V2 JSON uses the same
                // default.
                Trimcon.setServer(p2pConfig.serverIp ?: "", p2pConfig.port ?: 7001L)
                Trimcon.setRunId(p2pConfig.runId ?: "")
                Trimcon.setLogLevel(p2pConfig.logLevel)
                Trimcon.setStunServer(p2pConfig.stunnelServer ?: "")
                Trimcon.setVisitServer(p2pConfig.visitServerId ?: "")
                Trimcon.setVisitorName(p2pConfig.visitorName ?: "")
                Trimcon.setVisitSecretKey(p2pConfig.visitSecretKey ?: "")
                Log.i("P2PConnectPluginImpl", "connectConfig protocol=V1")
            }
            P2pProtocol.V2 -> {
                sdkWrapper.target = P2pProtocol.V2
                val json = JSONObject().put("log_level", p2pConfig.logLevel.ifEmpty { "error" }).put("token", p2pConfig.token ?: "").put("server_host", p2pConfig.serverIp ?: "")
                    .put("server_port", p2pConfig.port ?: 7001L).put("run_id", p2pConfig.runId ?: "").put("stun_server", p2pConfig.stunnelServer ?: "")
                    .put("transport_protocol", p2pConfig.transportProtocol?.takeIf { it.isNotEmpty() } ?: "quic").put("visit_server", p2pConfig.visitServerId ?: "")
                    .put("visitor_name", p2pConfig.visitorName ?: "").put("visit_secret_key", p2pConfig.visitSecretKey ?: "").toString()
                Log.i("P2PConnectPluginImpl", "connectConfig protocol=V2, applyConfigJSON result=${Tpps.applyConfigJSON(json)}")
            }
        }

        // Both SDKs listen on local port 9018, the same port checkConnection probes.
        val result = if (sdkWrapper.target == P2pProtocol.V2) Tpps.startWithPort(9018L) else Trimcon.startWithPort(9018L)
        Log.i("P2PConnectPluginImpl", "startWithPort protocol=${sdkWrapper.target}, result=$result")
        val resultInt = result.toInt()
        Logger.logDebug(logTag, "P2P SDK startWithPort result=$resultInt, protocol=${p2pConfig.protocolVersion}")
        // The model is stored only on a successful start, and a failed start is stopped again so
        // nothing is left half-started.
        return if (resultInt == 1) { connectedModel = config; config } else {
            runCatching { sdkWrapper.stopService() }.exceptionOrNull()?.let {
                Logger.logDebug(logTag, "P2P SDK 启动失败后的清理异常=$it")
            }
            null
        }
    }

    /**
     * Raises the sequence number and then stops under the scheduler mutex. debug true also clears
     * autoRetryStopped so automatic retries can run again.
     */
    suspend fun stopAndReset() {
        nextConnectSeq()
        scheduler.withLock {
            stopSdk(true)
        }
    }

    suspend fun stopSdk(debug: Boolean) {
        resetState()
        // Clears the cache for the running FN ID, or for the login's FN ID if no model is held.
        val s = connectedModel?.fnId?.takeIf { it.isNotEmpty() } ?: currentFnId()
        if (s.isNotEmpty()) FnConnectAddressCache.removeCache(s)
        connectedModel = null
        runCatching { sdkWrapper.stopService() }.exceptionOrNull()?.let {
            Logger.logDebug(logTag, "停止 P2P SDK 失败=$it")
        }
        // Listeners hear of the drop only if the link was marked connected.
        if (connected) {
            connected = false
            onConnected?.let { notifyStateChanged(it) }
        }
        if (debug) autoRetryStopped = false
    }

    fun currentFnId(): String = loginFlow?.fnID.orEmpty()

    /**
     * Ready needs a connect target, a session token, VIP rights for that target, an FN ID login
     * and P2P enabled in settings. In P2P mode the VIP check uses P2P_PROXY in place of
     * onConnected.
     */
    fun isNotReady(): Boolean {
        val target = onConnected?.let { if (model == ConnectMode.P2P) ProbeResult.P2P_PROXY else it }
        return !(target != null && SessionStore.get().token != null && isVip(target) && isFnIdLogin() && SettingsHolder.config.p2pStatus)
    }
}
