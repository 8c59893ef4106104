package unnamed

import androidx.lifecycle.flowWithLifecycle

/**
 * Collects the view model's flow bound to the host's lifecycle.
 */
class LifecycleFlowCollector4(val host: BaseVMFragment<*, *>) {
    /**
     * Suspends while collecting. Collection stops below STARTED and restarts when the host returns
     * to it.
     */
    suspend fun collect() {
        host.viewModel.getStore().flow
            .flowWithLifecycle(host.lifecycle)
            .collect(
                FlowCollectorAction(host, 4)
            )
    }
}
