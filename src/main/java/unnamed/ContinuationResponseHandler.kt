/*
 * Ends a suspended call by resuming its continuation with a fallback value picked by caseId. The
 * response and error arguments are never read. Cases 2 to 5 resume only while the continuation is
 * still active, and the others resume unconditionally.
 */
package unnamed

import com.lorviro.base.entity.media.FavoriteCountModel
import kotlinx.coroutines.CancellableContinuation

class ContinuationResponseHandler(continuation: CancellableContinuation<*>, val caseId: Int) :
    TwoArgFunction {
    @Suppress("UNCHECKED_CAST")
    val continuation = continuation as CancellableContinuation<Any?>

    override fun invoke(
        baseResponse: Any?,
        th: Any?,
    ): Any? {
        when (caseId) {
            0 -> continuation.resumeWith(Result.success(FavoriteCountModel()))
            1 -> continuation.resumeWith(Result.success(0))
            // The isActive check skips resuming a continuation that was already cancelled or
            // completed.
            2 -> if (continuation.isActive) continuation.resumeWith(Result.success(null))
            3 -> if (continuation.isActive) continuation.resumeWith(Result.success(null))
            4 -> if (continuation.isActive) continuation.resumeWith(Result.success(null))
            5 -> if (continuation.isActive) continuation.resumeWith(Result.success(emptyList<Any>()))
            6 -> continuation.resumeWith(Result.success(null))
            7 -> continuation.resumeWith(Result.success(emptyList<Any>()))
            else -> continuation.resumeWith(Result.success(null))
        }
        return Unit
    }
}
