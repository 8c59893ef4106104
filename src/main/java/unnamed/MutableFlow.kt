package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow

/** A hot flow that view models emit into and screens collect. */
typealias MutableFlow<T> = MutableSharedFlow<T>

/**
 * Collects [flow] into [collector] with an explicit continuation, for the hand-written state
 * machines; returns COROUTINE_SUSPENDED while collecting.
 */
@Suppress("UNCHECKED_CAST")
fun collectFlow(flow: Flow<*>, collector: Any?, continuation: Continuation<*>): Any? {
    val body: suspend () -> Unit = { (flow as Flow<Any?>).collect(collector as FlowCollector<Any?>) }
    return body.startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)
}
