package unnamed

import com.lorviro.tv.bean.VideoServerModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow

/**
 * A way of reaching a server (direct, or the FN Connect tunnel). It keeps the current connect
 * type and tells its listeners when that changes.
 */
abstract class BaseP2PService {
    @JvmField
    var serviceScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** Same as [serviceScope]. */
    val scope: CoroutineScope
        get() = serviceScope

    @JvmField
    var connectType: ConnectType? = null

    @JvmField
    val listeners: MutableList<ConnectTypeListener> = ArrayList()

    /** The last ping result this service was switched to. */
    @JvmField
    var currentMode: FnConnectPingResult? = null

    abstract fun connect(server: VideoServerModel): Flow<*>

    open fun isP2p(): Boolean = false

    open fun isRelay(): Boolean = false

    open fun isRelay(target: VideoServerModel?): Boolean = isRelay()

    open fun isReady(): Boolean = true

    open fun isFnIdLogin(): Boolean = false

    open fun reset() {
        currentMode = null
        connectType = null
    }

    open fun changeMode(mode: FnConnectPingResult) {
        currentMode = mode
    }

    open fun handlePing(result: FnConnectPingResult) {
        changeMode(result)
    }

    fun onConnectTypeChanged(type: ConnectType) {
        connectType = type
        for (listener in listeners.toList()) listener.onConnectTypeChanged(type)
    }

    /** Stops all work of this service. */
    open fun close() {
        serviceScope.cancel()
        listeners.clear()
    }
}

typealias ConnectService = BaseP2PService
typealias ConnectionTarget = VideoServerModel
