package unnamed

import androidx.lifecycle.flowWithLifecycle
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal class LifecycleFlowCollector(
    private val owner: BaseVMFragment,
    completion: Continuation<Any?>?,
) : kotlin.coroutines.jvm.internal.SuspendLambda(
    2,
    completion as Continuation<Any?>?,
), Function2<CoroutineScope, Continuation<Unit?>, Any?> {
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        LifecycleFlowCollector(owner, completion as Continuation<Any?>)

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit?>): Any? =
        (create(p1, p2) as LifecycleFlowCollector).invokeSuspend(Unit)

    /**
     * flowWithLifecycle collects only while the owner's lifecycle is at least STARTED, restarts
     * collection when it returns there, and ends once the lifecycle is destroyed.
     */
    override fun invokeSuspend(result: Any?): Any? {
        owner.viewModel.repository.flow.flowWithLifecycle(owner.lifecycle)
            .collect(FlowCollectorAction(owner, 1))
        return Unit
    }
}
