/*
 * Collects the fragment's repository flow only while its lifecycle is at least STARTED, and passes
 * each value to a FlowCollectorAction with index 1.
 */
package unnamed

import androidx.lifecycle.flowWithLifecycle
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal class LifecycleFlowCollector(
    private val owner: BaseVMFragment<*, *>,
    completion: Continuation<Any?>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        invokeSuspend(Unit)
    }

    suspend fun invokeSuspend(result: Any?): Any? {
        owner.viewModel.repository.flow.flowWithLifecycle(owner.lifecycle)
            .collect(FlowCollectorAction(owner, 1))
        // Reached only once the flow completes, since collect suspends until then.
        return Unit
    }
}
