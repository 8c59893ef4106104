/*
 * Receives NsdManager discovery callbacks and mirrors them into shared NsdManagerUtil state: the
 * running flag, the pending commands list and the foundServices list. Start and stop failures
 * reset the manager. A successful start or stop clears commands. Found and lost services are added
 * to or filtered from foundServices, and updateServices runs after a start or a find.
 */
package unnamed

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo

import com.lorviro.tv.utils.nsd.NsdManagerUtil

class NsdDiscoveryListener(
    @JvmField val manager: NsdManagerUtil
) : NsdManager.DiscoveryListener {

    /**
     * Either failure hands recovery to reset, whatever the serviceType or errorCode.
     */
    override fun onStartDiscoveryFailed(serviceType: String, errorCode: Int) {
        manager.reset()
    }

    override fun onStopDiscoveryFailed(serviceType: String, errorCode: Int) {
        manager.reset()
    }

    override fun onDiscoveryStarted(regType: String) {
        // When lifecycleOwner is null this block is skipped, so isDiscoveryRunning and commands
        // stay unchanged.
        manager.lifecycleOwner?.launchInResumed {
            manager.isDiscoveryRunning = true
            manager.commands.clear()

            // Update the list
            manager.updateServices()
        }
    }

    override fun onDiscoveryStopped(serviceType: String) {
        manager.lifecycleOwner?.launchInResumed {
            // Finished discovery
            manager.isDiscoveryRunning = false
            manager.commands.clear()
        }
    }

    override fun onServiceFound(serviceInfo: NsdServiceInfo) {
        manager.lifecycleOwner?.launchInResumed {
            // Remember the found service
            manager.foundServices.add(serviceInfo)

            // Refresh the service list
            manager.updateServices()
        }
    }

    override fun onServiceLost(serviceInfo: NsdServiceInfo) {
        // Matching is by serviceName only, so every stored entry that shares the lost name is
        // removed.
        manager.lifecycleOwner?.launchInResumed {
            // Lost a service, filter it from the list
            manager.foundServices.removeIf { it.serviceName == serviceInfo.serviceName }
        }
    }
}
