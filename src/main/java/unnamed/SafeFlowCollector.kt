/*
 * Collects an upstream flow into a collector and then runs a completion action, as a resumable
 * state machine whose label records where to resume. If upstream finishes normally, the action is
 * invoked with a CheckedEmitter wrapping the collector. If upstream throws, the action runs
 * through ActionRunner with a FailingEmitter and the failure is then rethrown. The continuation's
 * saved and emitter fields carry the needed objects across each suspension.
 */
package unnamed

class SafeFlowCollector<T>(
    @JvmField val upstream: SuspendingAdapter,
    @JvmField val action: CompletionAction
) : Js<T> {
    public override fun a(collector: Emitter, completion: ResumableCallback): Any? {
        val continuation: CompletionContinuation =
            if (completion is CompletionContinuation && (completion.label and Int.MIN_VALUE) != 0) {
                completion.label -= Int.MIN_VALUE
                completion
            } else {
                CompletionContinuation(this, completion)
            }
        // outcome is whatever the last suspension resumed with, and each branch passes it through
        // checkResult before going on.
        val outcome = continuation.result
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        val done: Any? = UnitValue.INSTANCE
        var target = collector
        var owner: SafeFlowCollector<*> = this
        var failure: Throwable? = null
        when (continuation.label) {
            0 -> {
                ResultUtils.checkResult(outcome)
                try {
                    // Owner and collector are stored before the call so that label 1 can restore
                    // them after a resume.
                    continuation.saved = this
                    continuation.emitter = collector
                    continuation.label = 1
                    if (upstream.a(collector, continuation) === suspended) {
                        return suspended
                    }
                } catch (e: Throwable) {
                    // The failure is held rather than thrown so that the action runs before it
                    // propagates.
                    failure = e
                }
            }
            1 -> {
                target = continuation.emitter
                owner = continuation.saved as SafeFlowCollector<*>
                try {
                    ResultUtils.checkResult(outcome)
                } catch (e: Throwable) {
                    failure = e
                }
            }
            2 -> {
                // Label 2 resumes after the action has run on a failure; the stored failure is
                // rethrown once the action's result is checked.
                val e = continuation.saved as Throwable
                ResultUtils.checkResult(outcome)
                throw e
            }
            3 -> {
                val emitter = continuation.saved as CheckedEmitter
                try {
                    ResultUtils.checkResult(outcome)
                } catch (e: Throwable) {
                    // The emitter is released on both the throwing and the normal path of label 3.
                    emitter.releaseIntercepted()
                    throw e
                }
                emitter.releaseIntercepted()
                return done
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Upstream failed: run the action with the failure, then rethrow it
        if (failure != null) {
            val failingEmitter = FailingEmitter(failure)
            val act = owner.action
            continuation.saved = failure
            continuation.emitter = null
            continuation.label = 2
            // If the action finished without suspending, the failure is thrown now; otherwise
            // label 2 throws it on resume.
            if (ActionRunner.run(failingEmitter, act, failure, continuation) !== suspended) {
                throw failure
            }
            return suspended
        }
        // The emitter's intercepted state is released once the action returns or throws, either
        // here or after resuming at label 3.
        val emitter = CheckedEmitter(target, continuation.getContext())
        try {
            // Label 3 and the saved emitter are set before invoking, so a suspended action resumes
            // into the release-and-return branch.
            val act = owner.action
            continuation.saved = emitter
            continuation.emitter = null
            continuation.label = 3
            if (act.invoke(emitter, null, continuation) === suspended) {
                return suspended
            }
        } catch (e: Throwable) {
            emitter.releaseIntercepted()
            throw e
        }
        if (done === suspended) {
            return suspended
        }
        emitter.releaseIntercepted()
        return done
    }
}
