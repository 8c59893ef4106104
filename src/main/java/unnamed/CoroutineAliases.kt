package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/* Same-package names of the coroutine types that the hand-written suspend lambdas use. */

typealias CoroutineContinuation = Continuation<Any?>
typealias ContinuationRef = Continuation<Any?>
typealias Resumable = Continuation<Any?>
typealias TaskContinuation = Continuation<Any?>
typealias Continuation2 = SuspendBlock

typealias TaskScope = CoroutineScope
typealias LaunchScope = CoroutineScope
typealias ScopeHandle = CoroutineScope

/** The Unit value. */
object UnitResult {
    @JvmField
    val INSTANCE: Unit = Unit

    @JvmField
    val VALUE: Unit = Unit
}

/** The marker a suspending call returns while it waits. */
object SuspendMarker {
    @JvmField
    val COROUTINE_SUSPENDED: Any = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
}

typealias CoroutineState = SuspendMarker
typealias SuspensionState = SuspendMarker
