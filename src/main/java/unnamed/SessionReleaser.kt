/*
 * Hands a prepared task's settings to the cache bridge when the player opens its connection, and
 * drops them when the connection goes away.
 */
package unnamed

object SessionReleaser {
    /** Session settings taken from a prepared task. */
    data class SessionConfig(
        val connectionKey: String,
        val url: String,
        val readMode: ReadMode,
        val eviction: EvictionPolicy,
        val fetchPolicy: ConnectionPolicy,
        val threads: Int,
        val startOffset: Long,
        val endOffset: Long,
        val queueDepth: Int,
        val fetchMode: FetchMode,
        val warmupMs: Long,
        val flag: Boolean,
        val bytesLimit: Long,
        val timeouts: ConnectionTimeouts,
        val flag2: Boolean,
    )

    /** The settings of the task prepared for this connection, once; null when there is none. */
    @JvmStatic
    fun takeConfig(connectionKey: String): SessionConfig? {
        val task = CacheStore.byConnectionKey.remove(connectionKey) ?: return null
        val whole = task.fillMode == FillMode.WHOLE_TASK
        return SessionConfig(
            connectionKey = task.cacheKey,
            url = task.originUrl,
            readMode = if (whole) ReadMode.WHOLE_TASK else ReadMode.RANGED,
            eviction = if (task.evictionMode == EvictionMode.TASK_LRU) EvictionPolicy.TASK_LRU else EvictionPolicy.BLOCK_LRU,
            fetchPolicy = ConnectionPolicy.DEFAULT,
            threads = task.maxDownloaders,
            startOffset = 0L,
            endOffset = 0L,
            queueDepth = 0,
            fetchMode = if (whole) FetchMode.WHOLE_TASK else FetchMode.FETCH_FIRST,
            warmupMs = task.wholeTaskDelayMs,
            flag = task.prefetchEnabled,
            bytesLimit = task.reserveBytes,
            timeouts = ConnectionTimeouts(0L),
            flag2 = task.filePageControl,
        )
    }

    @JvmStatic
    fun release(connectionKey: String) {
        CacheStore.byConnectionKey.remove(connectionKey)
    }
}
