package unnamed

import com.lorviro.tv.bean.VideoServerModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow

/**
 * A way of connecting to a server that reports its progress as a flow (direct probe, or the FN
 * Connect tunnel). Work runs in [scope].
 */
abstract class BaseP2pConnector {
    @JvmField
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    abstract fun startConnect(model: VideoServerModel): Flow<*>

    open fun stopConnect() {}

    open fun isConnected(): Boolean = false

    open fun isFnIdLogin(): Boolean = false
}
