/*
 * Runs at most one connection check at a time. Callers that cannot acquire the scheduler only set
 * restartPending or connectPending, and resumeFromFlags handles these flags after the scheduler is
 * released.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The launch block of FnP2pConnector.scheduleCheck: one closeSession(debug, ignoreAutoRetryStop). */
class ClosingCoroutine(
    private val connector: FnP2pConnector,
    private val isPrimary: Boolean,
    private val isSecondary: Boolean,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = connector.closeSession(isPrimary, isSecondary)
}

internal suspend fun FnP2pConnector.closeSession(isPrimary: Boolean, isSecondary: Boolean) {
    if (!scheduler.tryLock()) {
        // Ein Check läuft bereits: Anforderung nur vormerken.
        synchronized(stateLock) {
            if (isPrimary) {
                restartPending = true
            } else if (isSecondary) {
                connectPending = true
            }
        }
        if (!scheduler.isLocked) {
            resumeFromFlags()
        }
        return
    }
    try {
        if (isPrimary) {
            // A restart runs a starting check (startSdk may fetch a config and start the SDK).
            checkConnection(true)
        } else {
            val skipExisting = connected == null
            checkConnection(skipExisting)
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so that it propagates; other exceptions are only logged.
        throw e
    } catch (e: Exception) {
        LogUtil.log(logTag, "P2P 状态检查异常=$e")
    } finally {
        scheduler.unlock()
        resumeFromFlags()
    }
}
