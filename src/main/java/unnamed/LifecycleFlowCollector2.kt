package unnamed

import androidx.lifecycle.flowWithLifecycle

// Collects the repository's event flow bound to the lifecycle.
internal class LifecycleFlowCollector2(private val viewModel: BaseVMFragment<*, *>) {
    suspend fun collect() {
        // flowWithLifecycle stops collecting below STARTED and restarts when the lifecycle returns
        // there.
        viewModel.viewModel.repository.eventFlow
            .flowWithLifecycle(viewModel.lifecycle)
            .collect(FlowCollectorAction(viewModel, 2))
    }
}
