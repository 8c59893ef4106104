/*
 * Wraps a discovered network service as a discovery event. Its equality, hash and text all come
 * from the wrapped NsdServiceInfo alone.
 */
package unnamed

import android.net.nsd.NsdServiceInfo

class DiscoveryDevice(val service: NsdServiceInfo) : DiscoveryEvent() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DiscoveryDevice) return false

        if (service != other.service) return false

        return true
    }

    override fun hashCode(): Int {
        return service.hashCode()
    }

    override fun toString(): String {
        return "DiscoveryDevice(service=$service)"
    }
}
