/*
 * The NSD discovery events of the scan list (ScanDeviceCollector): discovery started or stopped,
 * a service found (DiscoveryDevice) or lost (DiscoveryLostDevice).
 */
package unnamed

abstract class DiscoveryBase

typealias DiscoveryEvent = DiscoveryBase

typealias DiscoveryLostEvent = DiscoveryLostDevice

val DiscoveryDevice.serviceInfo get() = service

val DiscoveryLostDevice.serviceInfo get() = service

/** Like DiscoveryStartedEvent, equal to any other instance. */
class DiscoveryStoppedEvent : DiscoveryBase() {
    override fun equals(other: Any?): Boolean = this === other || other is DiscoveryStoppedEvent

    override fun hashCode(): Int = DiscoveryStoppedEvent::class.hashCode()

    override fun toString(): String = "DiscoveryStopped(registeredType=_trim_media._tcp)"
}
