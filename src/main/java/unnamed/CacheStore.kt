/*
 * Lookup tables of prepared cache tasks (by resolved URL and by connection key) and of the
 * per-connection request state kept in ConnectionRegistry.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

object CacheStore {
    @JvmField
    val byUrl = ConcurrentHashMap<String, FnCacheTaskConfig>()

    @JvmField
    val byConnectionKey = ConcurrentHashMap<String, FnCacheTaskConfig>()

    @JvmStatic
    fun find(connectionKey: String?): CacheEntry? = connectionKey?.let { ConnectionRegistry.connections[it] }

    @JvmStatic
    fun get(connectionKey: String?): CacheEntry? = find(connectionKey)

    @JvmStatic
    fun lookup(connectionKey: String?): CacheEntry? = find(connectionKey)

    @JvmStatic
    fun remove(connectionKey: String?): CacheEntry? = connectionKey?.let { ConnectionRegistry.connections.remove(it) }
}
