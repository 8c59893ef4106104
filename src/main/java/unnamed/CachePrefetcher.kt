/*
 * The read-ahead prefetcher of a cache session. It tracks how many playback anchors asked for
 * data and whether it was cancelled; fetching itself is left to the session's reads.
 */
package unnamed

class CachePrefetcher(
    val connection: Any?,
    val url: Any?,
    val headers: Any?,
    val httpClient: Any?,
    val callback: Any?,
    val rangePolicy: Any?,
    val factory: Any?,
    val contentLength: Any?,
    val handler: Any?,
) {
    @JvmField val lock = Any()
    @JvmField var anchorCount = 0L
    /** Set when playback starts or stops buffering, so the next read is served first. */
    @Volatile @JvmField var urgent = false
    /** How often buffering started or stopped while this prefetcher ran. */
    @JvmField var bufferingCount = 0L

    fun setUrgent(value: Boolean) {
        urgent = value
    }
    @Volatile var cancelled = false
        private set
    @Volatile var lastError: Throwable? = null
        private set

    fun cancel() {
        cancelled = true
    }

    fun onError(error: Throwable) {
        lastError = error
    }

    fun updateAnchor() {}

    fun wakeUp() {}

    fun capacityChanged() {}

    fun policyChanged() {}
}
