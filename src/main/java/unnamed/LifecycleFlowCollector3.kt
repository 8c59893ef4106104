/*
 * Collects the host store's events only while its lifecycle is started, handing each one to
 * FlowCollectorAction.
 */
package unnamed

import androidx.lifecycle.flowWithLifecycle

class LifecycleFlowCollector3(private val host: BaseVMFragment<*, *>) {
    suspend fun run() {
        val flow = host.vm().store().events.flowWithLifecycle(host.lifecycle)
        flow.collect(FlowCollectorAction(host, 3))
    }
}
