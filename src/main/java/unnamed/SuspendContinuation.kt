/*
 * Continuation that, when resumed, stores the result, sets the sign bit of label and re-enters
 * awaitCoroutine with itself as the continuation.
 */
package unnamed

import kotlin.jvm.internal.Ref

class SuspendContinuation(
    completion: Continuation<Any?>?
) : Continuation2(completion) {

    var Data: Ref.ObjectRef<Any?>? = null
    var owner: ContinuationWrapper? = null
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        this@SuspendContinuation.result = result
        label = label or Integer.MIN_VALUE

        return awaitCoroutine(null, null, this@SuspendContinuation)
    }
}
