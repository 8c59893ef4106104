/*
 * Applies network discovery events to the scan screen's server list. Start and stop events show or
 * hide the loading view, a found device updates or adds a row, and a lost device removes its row.
 */
package unnamed

import com.lorviro.tv.bean.VideoServerModel
import com.lorviro.tv.modules.server.scanDevice.ScanDeviceActivity
import kotlinx.coroutines.flow.FlowCollector

class ScanDeviceCollector(@JvmField val activity: ScanDeviceActivity) : FlowCollector<DiscoveryBase> {
    
    override suspend fun emit(value: DiscoveryBase) {

        val adapter = activity.serverAdapter

        when (value) {

            is DiscoveryStartedEvent -> {
                AppUtils.show(activity.binding().loadingView)
            }

            is DiscoveryStoppedEvent -> {
                AppUtils.hide(activity.binding().loadingView)
            }

            is DiscoveryDevice -> {
                val serviceInfo = value.serviceInfo
                val newModel = VideoServerModel.buildVideoServer(serviceInfo)

                // Rows match on realHost and port only, so a server that is found again updates
                // its existing row instead of adding a duplicate.
                val existing = adapter.items.find { current ->
                    current is VideoServerModel &&
                        current.realHost == newModel.realHost && current.port == newModel.port
                } as VideoServerModel?
                
                if (existing != null) {
                    existing.fromLocal = false

                    // The row is redrawn in place after fromLocal is cleared. The -1 check skips
                    // the notification if indexOf cannot find the row.
                    val existingIndex = adapter.items.indexOf(existing)
                    if (existingIndex != -1) {
                        adapter.notifyItemChanged(existingIndex)
                    }
                } else {
                    adapter.addItem(newModel)
                }
            }

            is DiscoveryLostEvent -> {
                val serviceInfo = value.serviceInfo
                val lostModel = VideoServerModel.buildVideoServer(serviceInfo)
                
                // Only the first matching row is removed. A lost event for a server that is not
                // listed changes nothing.
                val itemToRemove = adapter.items.find { existing ->
                    existing is VideoServerModel &&
                        existing.realHost == lostModel.realHost && existing.port == lostModel.port
                }
                
                if (itemToRemove != null) {
                    adapter.removeItem(itemToRemove)
                }
            }
        }
    }
}
