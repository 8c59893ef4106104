/*
 * An event value whose equality depends only on its type.
 */
package unnamed

// registeredType is always "_trim_media._tcp", so all instances are equal
class DiscoveryStartedEvent : DiscoveryBase() {

    override fun equals(other: Any?): Boolean {
        return this === other || other is DiscoveryStartedEvent
    }

    /**
     * A fixed hash keeps equal instances hashing alike, as the equals contract requires.
     */
    override fun hashCode(): Int = -847989526

    override fun toString(): String = "DiscoveryStarted(registeredType=_trim_media._tcp)"
}
