/*
 * Waits for this job's outcome. A completed state returns its unwrapped value and a FailedState
 * throws its cause. Otherwise the job is started if needed, and the caller suspends on an
 * AwaitHandle registered as a completion handler, with a cancel handler tied to that registration.
 */
package unnamed

open class SuspendableJob(context: hh, active: Boolean) : ResumableTask(context, active), AwaitableResult {
    public fun awaitResult(completion: ResumableCallback): Any? {
        while (true) {
            val state = currentState()
            if (state !is IncompleteState) {
                if (state is FailedState) {
                    throw state.cause
                } else {
                    val value = AppUtils.unwrapValue(state)
                    return value
                }
            }
            // A negative result sends the loop back to read the state again before anything is
            // attached.
            if (startIfNeeded(state) < 0) {
                continue
            }
            val handle: tc = AwaitHandle(BitmapUtils.intercept(completion), this)
            handle.setUp()
            val registration = attachHandler(false, true, CompletionNode(2, handle))
            handle.registerCancelHandler(CancelHandler(1, registration))
            val result = handle.result()
            return result
        }
    }
}
