/*
 * Wraps an NSD service description as one kind of discovery event.
 */
package unnamed

import android.net.nsd.NsdServiceInfo

data class DiscoveryLostDevice(
    val service: NsdServiceInfo,
) : DiscoveryEvent()
