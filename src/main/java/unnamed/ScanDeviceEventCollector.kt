/*
 * Updates the device scan screen from discovery events. Start and stop events show and hide the
 * loading view. A found device is merged into the activity's device adapter and a lost device is
 * removed from it. Both kinds of service are first converted to a VideoServerModel, and rows are
 * matched by realHost and port, so a device reported twice refreshes its existing row instead of
 * adding a second one.
 */
package unnamed

import com.lorviro.tv.bean.VideoServerModel
import com.lorviro.tv.modules.server.scanDevice.ScanDeviceActivity

class ScanDeviceEventCollector(
    @JvmField val activity: ScanDeviceActivity
) : ContinuationCollector<Any?> {

    override fun emit(o: Any?, tg: TaskContinuation?): Any? {
        // The cast accepts null, but a null event, like any type not listed, reaches the else
        // branch and throws UnhandledBranchException.
        val event = o as DiscoveryEvent?
        when (event) {
                is DiscoveryStarted -> {
                    // show loading
                    val loadingView = activity.getBinding().loadingView
                    ViewVisibility.show(loadingView)
                }

                is DiscoveryDevice -> {
                    // transform service to VideoServerModel
                    val videoServerModel = VideoServerModel.buildVideoServer(event.service)
                    // add new device with dedup
                    val adapter = activity.deviceAdapter
                    // Only realHost and port identify a row, so the same host on port 8080 and on
                    // port 8081 gives two separate rows.
                    val existing = adapter.items.filterIsInstance<VideoServerModel>()
                        .firstOrNull { it.realHost == videoServerModel.realHost && it.port == videoServerModel.port }
                    if (existing != null) {
                        // A row that discovery finds again is flagged as not from local and
                        // redrawn in place at its current position.
                        existing.setFromLocal(false)
                        val idx = adapter.items.indexOf(existing)
                        // The index is taken from the same list the match came from, and the guard
                        // keeps notifyItemChanged away from position -1.
                        if (idx != -1) {
                            adapter.notifyItemChanged(idx)
                        }
                    } else {
                        adapter.addItem(videoServerModel)
                    }
                }

                is DiscoveryLostDevice -> {
                    // remove lost device
                    val videoServerModel = VideoServerModel.buildVideoServer(event.service)
                    val adapter = activity.deviceAdapter
                    // A lost device with no matching realHost and port row is ignored.
                    val existing = adapter.items.filterIsInstance<VideoServerModel>()
                        .firstOrNull { it.realHost == videoServerModel.realHost && it.port == videoServerModel.port }
                    if (existing != null) {
                        adapter.removeItem(existing)
                    }
                }

                is DiscoveryStopped -> {
                    // hide loading
                    val loadingView = activity.getBinding().loadingView
                    ViewVisibility.hide(loadingView)
                }

                else -> throw UnhandledBranchException()
            }
        return UnitResult.VALUE
    }

}
