/*
 * A continuation that keeps the resumed result, sets the sign bit of labelBits, and re-enters
 * AppHelpers.awaitResult with itself.
 */
package unnamed

import kotlin.jvm.internal.Ref

class ResultCaptureContinuation(completion: ContinuationHandle?) : SuspendContinuation(completion) {
    var result: Any? = null

    var labelBits: Int = 0

    var resultRef: Ref.ObjectRef<*>? = null

    public override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        labelBits = labelBits or Int.MIN_VALUE
        return AppHelpers.awaitResult(null, null, this)
    }
}
