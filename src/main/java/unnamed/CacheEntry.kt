/*
 * Holds one cache request snapshot behind a lock, copying the headers at construction so later
 * changes to the caller's map do not leak in.
 */
package unnamed

class CacheEntry(
    initial: FnCacheRequestSnapshot,
    private val ownsHeaders: Boolean,
) {
    val lock = Any()

    @Volatile
    @JvmField
    var cancelled = false

    @Volatile
    var snapshot =
        initial.copy(
            headers = initial.headers.toMap(),
        )
        private set
    private var updater: ((FnCacheRequestSnapshot) -> Unit)? = null

    fun setUpdater(updater: (FnCacheRequestSnapshot) -> Unit) {
        synchronized(lock) {
            this.updater = updater
        }
    }

    fun updateHeaders(headers: Map<String, String>): FnCacheRequestSnapshot? =
        synchronized(lock) {
            if (cancelled) return null
            // Headers are replaced only while the revision is still 0. A cancelled entry returns
            // null, and an entry with a later revision keeps its headers and returns its current
            // snapshot.
            if (snapshot.revision == 0L) {
                snapshot =
                    snapshot.copy(
                        headers = headers.toMap(),
                    )
            }
            snapshot
        }

    /** The revision of the current snapshot. */
    val revision: Long
        get() = snapshot.revision

    companion object {
        val tokenRegex = "[!#\$%&'*+.^_`|~0-9a-z-]+".toRegex()
        val forbiddenHeaders = setOf("range", "host", "content-length", "connection", "transfer-encoding")
    }
}
