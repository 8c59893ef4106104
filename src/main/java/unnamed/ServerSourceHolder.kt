package unnamed

import com.lorviro.base.entity.login.FnConnectInfoModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The source through which the server is reached (the app's [PlayerFnConnector]): its tunnel
 * service, the FN Connect info last read (also emitted on [connectInfoFlow]), and the calls that
 * drop, renew or switch the link.
 */
class ServerSourceHolder {
    private val link: PlayerFnConnector
        get() = PlayerFnConnector.instance

    val scope: CoroutineScope
        get() = link.scope

    /** The active tunnel service, null on a direct connection. */
    val source: Any?
        get() = link.connection

    val connector: Any?
        get() = link.connection

    var connectInfo: FnConnectInfoModel?
        get() = link.connectInfo
        set(value) {
            link.connectInfo = value
        }

    val connectInfoFlow: MutableSharedFlow<FnConnectInfoModel>
        get() = link.connectInfoFlow

    /** Drops the current link. */
    fun disconnect(keepInfo: Boolean) {
        link.disconnect()
        if (!keepInfo) link.connectInfo = null
    }

    /** Connects again with the current settings. */
    fun reconnect() = link.refresh()

    suspend fun reconnectSource() = link.reload()

    fun setConnectEnabled(enabled: Boolean) {
        if (enabled) link.connect() else link.disconnect()
    }

    companion object {
        /** Lock read before the shared holder is used. */
        @JvmField
        val sharedState = Any()

        @JvmField
        val instanceProvider: Lazy<ServerSourceHolder> = lazy { ServerSourceHolder() }

        @JvmStatic
        fun getSharedInstance(): ServerSourceHolder = instanceProvider.value
    }
}
