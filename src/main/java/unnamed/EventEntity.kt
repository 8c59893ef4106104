/*
 * Immutable pairing of an event's parameter map with a priority, compared and hashed by both
 * values, so equal maps with equal priorities are interchangeable as keys.
 */
package unnamed

class EventEntity(params: HashMap<*, *>, @JvmField val priority: Int) {
    @JvmField
    val params: Map<*, *> = params

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is EventEntity) {
                if (params == other.params && priority == other.priority) {
                    return true
                }
            }
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // For example, a params hash of 5 and a priority of 2 give 5 * 31 + 2 = 157.
        return params.hashCode() * 31 + priority
    }

    override fun toString(): String {
        return StringBuilder("EventEntity(params=").append(params).append(", priority=")
            .append(priority).append(')').toString()
    }
}
