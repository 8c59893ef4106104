/*
 * Resumes a waiting continuation with the first FnConnectPingResult emitted while state is active.
 * It then finishes the logging session and cancels state, so later emissions are ignored.
 */
package unnamed

import android.util.Log
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

class LoggingCollector(
    private val session: TagLogger,
    private val state: TaskScope,
    private val result: Ref.ObjectRef<Any?>,
    private val continuation: ResultContinuation<FnConnectPingResult>,
) : Emitter {
    override suspend fun emit(value: Any?) {
        emitValue(value as FnConnectPingResult)
    }

    suspend fun emitValue(element: FnConnectPingResult) {
        Log.d(session.tag, "it-->$element ${CoroutineHelpers.isActive(state)}")
        // The null check on result.element keeps the continuation from resuming twice.
        if (result.element == null && CoroutineHelpers.isActive(state)) {
            result.element = element
            continuation.resume(element)
            session.finish()
            CoroutineHelpers.cancel(state)
        }
    }
}
