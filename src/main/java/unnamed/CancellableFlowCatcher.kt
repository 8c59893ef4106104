/*
 * Handles a failure in a flow as a three-argument suspend block. A cancellation is logged under
 * the owner's tag and thrown again, so it keeps cancelling the flow. Any other error is replaced
 * by sending FnConnectPingResult(false) to the emitter. Each invoke builds a fresh instance that
 * carries the emitter and the error, and label records whether the emit has been started.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.util.Log
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

class CancellableFlowCatcher(
    val owner: TagLogger, completion: Continuation<Any?>?, val index: Int
) : SuspendBlock(3, completion), Function3<Emitter, Throwable, Continuation<Any?>, Any?> {
    var upstream: Emitter? = null
    var cause: Throwable? = null
    var label = 0

    override fun invoke(emitter: Emitter, error: Throwable, completion: Continuation<Any?>): Any? {
        // The receiver only supplies owner and index; each failure gets its own instance and
        // state.
        val catcher = CancellableFlowCatcher(owner, completion, index)
        catcher.upstream = emitter
        catcher.cause = error
        return catcher.invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        when (this.label) {
            0 -> {
                ResultUtils.throwOnFailure(result)
                val emitter = this.upstream!!
                val error = this.cause
                if (error is CancellationException) {
                    // index only picks the logger, Android's Log for 0 and AppLogger otherwise,
                    // and both branches rethrow.
                    if (this.index == 0) {
                        Log.d(owner.tag, "flatMapMerge--->CancellationException")
                        throw error
                    } else {
                        AppLogger.debug(owner.tag, "flatMapMerge--->CancellationException")
                        throw error
                    }
                } else {
                    val pingResult = FnConnectPingResult(false)
                    // Cleared before emitting so the suspended frame drops the emitter; label 1
                    // routes the resume below.
                    upstream = null
                    label = 1
                    if (emitter.emit(pingResult, this) == COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                    return Unit
                }
            }

            1 -> ResultUtils.throwOnFailure(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
