/*
 * Turns one ping result into either a logged-out model or a newly wired connection with a
 * logged-in model. emit casts each value to a ping result for collectState. The model sits in a
 * shared Ref so the success path can replace it for later readers, while the callback is held
 * weakly and skipped once collected.
 */
package unnamed

import com.lorviro.tv.bean.VideoServerModel
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref

class VideoServerCollector(
    val session: PlayerFnConnector,
    val connection: BaseP2PService,
    val modelRef: Ref.ObjectRef<VideoServerModel>,
    val callbackRef: WeakReference<ModelCallback>
) : Emitter {

    override suspend fun emit(value: Any?) = collectState(value as FnConnectPingResult)

    suspend fun collectState(pingResult: FnConnectPingResult) {
        var value: VideoServerModel
        val isFound = pingResult.isFound
        if (!isFound || pingResult.certError) {
            // A certificate error with a handler set runs the log-upload step on the main
            // dispatcher and leaves model and callback untouched.
            if (pingResult.certError && NetworkClient.errorHandler != null) {
                val mainDispatcher = MainDispatcherHolder.mainDispatcher
                val step = LogUploadStep(2, null, 0)
                CoroutineLauncher.withContext(mainDispatcher, step)
                return
            }
            // The logged-out copy goes to the callback only; modelRef keeps its previous model.
            value = modelRef.element.copy(isFnLogin = false)
            callbackRef.get()?.onModelChanged(value)
            return
        }
        val connector = session
        val previous = connector.connection
        // The old connection is closed before the new one replaces it.
        previous?.close()
        connector.connection = connection
        connector.applyPing(pingResult)
        val current = modelRef.element
        val serviceName = pingResult.serviceName ?: current.serviceName
        val serverGuid = pingResult.serverGuid ?: current.serverGuid
        value = current.copy(serviceName = serviceName, isFnLogin = true, serverGuid = serverGuid)
        modelRef.element = value
        val modelCallback = callbackRef.get()
        modelCallback?.onModelChanged(value)
        connection.handlePing(pingResult)
        val listener = ServerListener(connector)
        val activeConnection = connector.connection
        if (activeConnection != null) {
            val listeners = activeConnection.listeners
            if (!listeners.contains(listener)) listeners.add(listener)
        }
        if (!(modelRef.element.isFnLogin)) { return }
        val mainDispatcher = MainDispatcherHolder.mainDispatcher
        val connectBlock = ConnectCoroutine(connector, null, 1)
        // modeState is written only after the connect step on the main dispatcher returns.
        CoroutineLauncher.withContext(mainDispatcher, connectBlock)
        session.modeState.model = modelRef.element
        session.modeState.mode = pingResult
    }
}
