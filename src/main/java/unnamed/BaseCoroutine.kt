/*
 * Runs a coroutine body and turns its outcome into the job's completed state. At construction it
 * links to the parent job that it finds in the given context, and it adds itself to that context.
 * `start` launches the block in one of four modes, chosen by the mode's ordinal. The block's
 * result, or its exception, comes back through `resumeWith`, which calls `completeOnce`. Unless
 * children are still completing, it then calls `afterResume`. The final state is routed to
 * `onCancelled` or `onSuccess`.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

abstract class BaseCoroutine(parentContext: CoroutineContext, active: Boolean) :
    ChannelResult_inline(active), Continuation<Any?>, kotlinx.coroutines.CoroutineScope {

    init {
        // Initializers run in declaration order, so this call happens before `context` below has
        // been assigned.
        initParentJob(parentContext[CommonHelper.bitmapInstance] as ParentJob?)
    }

    /**
     * Because this coroutine is added to the parent context, code running in `context` finds this
     * coroutine there.
     */
    final override val context: CoroutineContext = parentContext + this

    final override val coroutineContext: CoroutineContext
        get() = context

    final override fun handleCompletedState(state: Any?) {
        // Only a `FailedState` counts as cancellation; any other state, null included, is passed
        // to `onSuccess` as the result value.
        if (state is FailedState) {
            onCancelled(state.cause, state.handled)
        } else {
            onSuccess(state)
        }
    }

    open fun onCancelled(cause: Throwable, handled: Boolean) {}

    open fun onSuccess(value: Any?) {}

    fun start(mode: StartMode, receiver: BaseCoroutine, block: Function2<Any?, Any?, Any?>) {
        when (mode.ordinal) {
            // Ordinal 0 starts the block cancellably; ordinal 1 runs nothing.
            0 -> ColorResolver.startCoroutineCancellable(block, receiver, this)

            1 -> {
                // Lazy start: nothing to run yet
            }

            2 -> {
                val result =
                    ContinuationFactory.intercepted(ContinuationFactory.createCoroutineUnintercepted(receiver, this, block))
                result.resumeWith(Result.success(Unit))
            }

            // Ordinal 3 runs the block at once on the calling thread, with this coroutine's thread
            // context installed around the call.
            3 -> {
                val outcome = try {
                    val ctx = context
                    val value = updateThreadContext(ctx, null)
                    try {
                        block.invoke(receiver, this)
                    } finally {
                        // The thread context is restored even when the block throws.
                        restoreThreadContext(ctx, value)
                    }
                } catch (e: Throwable) {
                    resumeWith(Result.failure(e))
                    return
                }
                // A suspended block completes later through `resumeWith`; any other return value
                // completes the coroutine now.
                if (outcome !== COROUTINE_SUSPENDED) {
                    resumeWith(Result.success(outcome))
                }
            }

            else -> throw IllegalBusinessException()
        }
    }

    final override fun nameString(): String {
        // Coroutine was cancelled
        return "${this.javaClass.simpleName} was cancelled"
    }

    final override fun resumeWith(result: Result<Any?>) {
        val exception = result.exceptionOrNull()
        // An exception becomes `FailedState(exception, false)`; a success value, possibly null,
        // becomes the state itself.
        val state = completeOnce(if (exception != null) FailedState(exception, false) else result.getOrNull())
        // This marker means completion waits on child jobs, so `afterResume` is skipped for now.
        if (state === MutableData.WAITING_CHILDREN_COMPLETING) {
            return
        }
        afterResume(state)
    }

    final override fun handleUncaught(le: IllegalBusinessException) {
        AppUtils2.handleCoroutineException(context, le)
    }
}
