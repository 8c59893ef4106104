/*
 * Receives NsdManager discovery callbacks for the scan screen's NsdManagerUtil. Found services are
 * handed to the util's service flow (the scan list adds or refreshes the server); start, stop and
 * failures are logged, as the util restarts discovery with the screen's lifecycle.
 */
package unnamed

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.util.Log

import com.lorviro.tv.utils.nsd.NsdManagerUtil

class NsdDiscoveryListener(
    @JvmField val manager: NsdManagerUtil
) : NsdManager.DiscoveryListener {

    /** Whether discovery is running, as last reported by NsdManager. */
    @Volatile
    @JvmField
    var isDiscoveryRunning: Boolean = false

    /** Services seen so far and not lost since. */
    @JvmField
    val foundServices: MutableList<NsdServiceInfo> = java.util.concurrent.CopyOnWriteArrayList()

    override fun onStartDiscoveryFailed(serviceType: String, errorCode: Int) {
        isDiscoveryRunning = false
        Log.w(TAG, "discovery of $serviceType failed to start: $errorCode")
    }

    override fun onStopDiscoveryFailed(serviceType: String, errorCode: Int) {
        Log.w(TAG, "discovery of $serviceType failed to stop: $errorCode")
    }

    override fun onDiscoveryStarted(regType: String) {
        isDiscoveryRunning = true
    }

    override fun onDiscoveryStopped(serviceType: String) {
        isDiscoveryRunning = false
    }

    override fun onServiceFound(serviceInfo: NsdServiceInfo) {
        foundServices.add(serviceInfo)
        manager.serviceFlowView.tryEmit(serviceInfo)
    }

    override fun onServiceLost(serviceInfo: NsdServiceInfo) {
        // Matching is by serviceName only, so every stored entry that shares the lost name is
        // removed.
        foundServices.removeAll { it.serviceName == serviceInfo.serviceName }
    }

    companion object {
        private const val TAG = "NsdDiscovery"
    }
}
