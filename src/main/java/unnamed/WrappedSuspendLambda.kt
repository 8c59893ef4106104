/*
 * A suspend lambda state machine that runs a delegate once. invoke builds a fresh copy bound to
 * the given continuation and starts it. At label 0 it calls the delegate with this instance as its
 * continuation. If the delegate suspends, the later resume enters label 1, which rethrows any
 * failure and returns the delegate's result.
 */
package unnamed

/** Suspend lambda that runs the wrapped delegate once and completes with its result. */

class WrappedSuspendLambda(

delegate: Callback3, completion: Continuation?,
        private val mode: Int  ) : SuspendLambda(1, completion), Callback3 {

    private var label = 0

    private val delegate: SuspendLambda = delegate as SuspendLambda

    override fun create(completion: Continuation): Continuation {
        // Any nonzero mode is copied as 1.
        return WrappedSuspendLambda(delegate as Callback3, completion, if (mode == 0) 0 else 1)
    }

    override fun invoke(p1: Any?): Any? {
    return  ( create(p1 as Continuation) as WrappedSuspendLambda).invokeSuspend(UnitValue.INSTANCE)
    }

    override fun invokeSuspend(result: Any?): Any? {
        var outcome = result
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(outcome)
                label = 1
                outcome = (delegate as Callback3).invoke(this)
            }
            1 -> ResultChecks.throwOnFailure(outcome)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return outcome
    }
}
