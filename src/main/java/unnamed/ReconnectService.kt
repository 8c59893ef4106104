/*
 * Re-runs a reconnect flow whenever the network becomes ready or the app returns to the
 * foreground, and on a 20-second timer while logged in. startReconnect cancels any running
 * reconnect job before it launches runReconnect in the service's own scope. isAddressChanged
 * decides whether a probed address is a move to a different kind of address. checkAddressReachable
 * probes the address in use. Both read the shared connectionMode, serverModel and currentAddress.
 * isAddressChanged also returns false when there is no current user, no fnID or no cached address.
 */
package unnamed

import com.lorviro.tv.bean.VideoServerModel

import java.util.Timer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class ReconnectService {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val connectService = FnP2pConnector("ReconnectService")
    /**
     * Last job launched by startReconnect. It is cancelled and awaited before a new one starts.
     */
    var reconnectJob: Job? = null
    private val reconnectMutex = Mutex()
    val logTag = "FN_CONNECT_RECONNECT"

    // 周期检查定时器
    var reconnectTimer: Timer? = null
    var statusListener: StatusListener? = null

    // 当前连接模式
    var connectionMode: ConnectMode = ConnectMode.LAN

    // 当前服务器模型
    var serverModel: VideoServerModel? = null
    /**
     * Compared with probed addresses in isAddressChanged, and probed directly outside P2P mode in
     * checkAddressReachable.
     */
    var currentAddress: ProbeResult? = null //当前连接的地址

    // 初始化和监听逻辑
    init {
        // 监听网络就绪
        NetworkMonitor.addListener { isReady ->
            if (isReady) {
                scope.launch {
                    startReconnect()
                }
            }
        }

        ResourceUtils.getInstance().observe { isInForeground ->
            if (isInForeground) {
                scope.launch {
                    startReconnect()
                }
            }
        }
    }

    /**
     * 启动周期性检查
     */
    fun schedulePeriodicCheck() {
        // 停止现有的定时器
        reconnectTimer?.cancel()
        // Cancelling first means repeated calls never leave two timers running. Without a server
        // model or a login, no timer remains.
        reconnectTimer = null
        val mServerModel = serverModel ?: return
        // 已登录时启动定时器
        if (mServerModel.isFnLogin()) {
            // The first check fires after 20000 ms and then repeats every 20000 ms.
            reconnectTimer = Timer().apply {
                schedule(
                    PeriodicCheckTask(1, this@ReconnectService),
                    20000,
                    20000
                )
            }
        }
    }

    /**
     * 启动实际的重连流程
     */
    suspend fun startReconnect() {
        val reconnect = serverModel
        // 服务器未登录时不重连
        if (reconnect == null || reconnect.isFnLogin()) {
                val log =
                    "开始检测重连" + (reconnectJob == null || reconnectJob!!.isCompleted)
                NetworkHelper.logDebug(logTag, log)
                // Waiting for the cancellation to finish before launching keeps two reconnect runs
                // from overlapping when network and foreground events arrive close together.
                reconnectMutex.withLock {
                if (reconnectJob != null && reconnectJob!!.isActive) {
                    AppState2.cancelAndWait(reconnectJob!!)
                }
                try {
                    reconnectJob = scope.launch {
                        runReconnect(this@ReconnectService)
                    }
                } catch (e: Exception) {
                    NetworkHelper.logDebug(logTag, "协程可能被取消$e")
                }
                }
            }
    }
    /**
     * 检查地址是否改变
     */
    suspend fun isAddressChanged(newAddress: ProbeResult): Boolean {
        if (AppState2.getInstance().currentUser() == null) return false
        val fnID = serverModel?.fnID
        if (fnID.isNullOrEmpty()) return false

        val remoteAddr = FnConnectAddressCache.getConnectAddress(
            serverModel?.fnID!!
        ) ?: return false

        val ipv4 = remoteAddr.ipv4
        val ipv6 = remoteAddr.ipv6
        val publicIpv4 = remoteAddr.publicIpv4
        val publicIpv6 = remoteAddr.publicIpv6
        val fnAddress = remoteAddr.fn

        val currentHost = currentAddress?.host
        val currentPort = currentAddress?.port
        //拼接地址
        val currentFullAddress = "$currentHost:$currentPort"
        val newFullAddress = "${newAddress.host}:${newAddress.port}"

        // In P2P mode only a LAN host can count as a change. A non-LAN host returns false before
        // any comparison is made.
        if (connectionMode == ConnectMode.P2P) {
            val ip = newAddress.host ?: ""
            val isReachable = ServerRepository.isLanAddress(ip)
            if (!isReachable) {
                NetworkHelper.logDebug(
                    logTag,
                    "isChangedAddress-->当前是P2P,ping的是非局域网"
                )
                return false
            }
        }

        // 1. 先做 IP + Port 比较
        if (newAddress.host == currentHost && newAddress.port == currentPort) {
            NetworkHelper.logDebug(logTag, "isChangedAddress-->当前地址未变化")
            return false
        }
        //当前旧值与新值都是公网地址,返回false
        if ((currentHost in publicIpv4 || currentHost in publicIpv6) &&
            (newAddress.host in publicIpv4 || newAddress.host in publicIpv6)
        ) {
            NetworkHelper.logDebug(logTag, "isChangedAddress-->都是公网地址")
            return false
        }
        //当前旧值与新值都是局域网地址,返回false
        if ((currentHost in ipv4 || currentHost in ipv6) &&
            (newAddress.host in ipv4 || newAddress.host in ipv6)
        ) {
            NetworkHelper.logDebug(logTag, "isChangedAddress-->局域网地址")
            return false
        }
        //当前旧值与新值都是FN地址,返回false
        if ((currentHost in fnAddress || fnAddress.contains(
                currentFullAddress
            ) || currentHost == "127.0.0.1") && (newAddress.host in fnAddress || fnAddress.contains(newFullAddress))
        ) {
            return false
        }

        return true
    }

    /**
     * 检查当前地址是否可达
     */
    suspend fun checkAddressReachable(): Boolean {
        val addressToCheck = when (connectionMode) {
            ConnectMode.P2P -> {
                ProbeResult.p2pTarget
            }
            else -> {
                // Outside P2P mode there is nothing to probe without a current address.
                currentAddress ?: return false
            }
        }
        val ip = addressToCheck.host ?: ""
        val port = addressToCheck.port
        val currentType = addressToCheck.secure
        val userToken = connectService.probe(ip, port, currentType, null, shouldRestartTestTimer = false)
        // Success alone is not enough. The probe must report back the same host, port and secure
        // flag, so a probe that lands on a different endpoint counts as unreachable.
        return userToken.success && userToken.host == addressToCheck.host && userToken.port == addressToCheck.port && addressToCheck.secure == userToken.secure
    }
}
