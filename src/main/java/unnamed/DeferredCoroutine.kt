/*
 * Waits for a deferred value. If the state is already final, it returns the unboxed result or
 * rethrows the stored failure. Otherwise it starts the coroutine if needed and suspends on a
 * cancellable continuation that is registered as a completion handler on this job.
 */
package unnamed

open class DeferredCoroutine(parentContext: CoroutineContext, active: Boolean) : AbstractCoroutine(parentContext, active), Deferred {

    fun awaitInternal(frame: Continuation): Any? {
        // fast path -- check state (avoid extra object creation)
        while (true) { // lock-free loop on state
            val state = currentState()
            if (state !is Incomplete) {
                // already complete -- just return result
                if (state is CompletedExceptionally) throw state.cause
                return JobSupportFunctions.unboxState(state)
            }
            if (startInternal(state) >= 0) break // break unless needs to retry
        }
        // slow-path: suspend until the job completes
        val cont: CancellableContinuationImpl = AwaitContinuation(StdlibFunctions.intercepted(frame), this)
        cont.initCancellability()
        val disposableHandle = invokeOnCompletion(false, true, CompletionNode(2, cont))
        // The completion registration's handle goes to the cancellation handler, which ties
        // cancelling the wait to that registration.
        cont.invokeOnCancellation(CancelHandlerNode(1, disposableHandle))
        return cont.getResult()
    }
}
