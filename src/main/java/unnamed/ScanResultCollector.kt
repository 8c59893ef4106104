package unnamed

import android.net.nsd.NsdServiceInfo
import com.lorviro.tv.bean.VideoServerModel
import com.lorviro.tv.modules.server.scanDevice.ScanDeviceActivity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Adds each resolved NSD service to the scan screen's list. A server already listed (same realHost
 * and port) is marked as found on the network and its row redrawn instead of being added twice.
 */
class ScanResultCollector(@JvmField val activity: ScanDeviceActivity) : FlowCollector<NsdServiceInfo> {
    override suspend fun emit(value: NsdServiceInfo) {
        val model = VideoServerModel.buildVideoServer(value)
        val adapter = activity.adapter
        val existing = adapter.items.filterIsInstance<VideoServerModel>()
            .firstOrNull { it.realHost == model.realHost && it.port == model.port }
        if (existing != null) {
            existing.fromLocal = false
            val idx = adapter.items.indexOf(existing)
            if (idx != -1) adapter.notifyItemChanged(idx)
        } else {
            adapter.addItem(model)
        }
    }
}
