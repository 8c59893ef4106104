/*
 * Open cache connections by connection key; release cancels and forgets one.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

object ConnectionRegistry {
    @JvmField
    val connections = ConcurrentHashMap<String, CacheEntry>()

    @JvmStatic
    fun release(connectionKey: String?) {
        if (connectionKey == null) return
        connections.remove(connectionKey)?.cancelled = true
    }
}
