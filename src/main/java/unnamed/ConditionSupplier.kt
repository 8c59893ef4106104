/*
 * A check a cache session asks before it keeps working: kind 0 (session of a connection) is true
 * while the connection's request state is not cancelled; other kinds are true while the target
 * exists.
 */
package unnamed

class ConditionSupplier(private val state: Any?, private val config: Any?, private val kind: Int) : () -> Boolean {
    override fun invoke(): Boolean = when (kind) {
        0 -> (state as CacheEntry?)?.cancelled != true
        else -> state != null
    }
}
