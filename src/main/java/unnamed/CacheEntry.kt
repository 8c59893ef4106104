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

    /**
     * A new play link for this connection: a different url or headers become the next revision
     * (the updater hears of it); the same ones leave the snapshot as it is. Null once cancelled.
     */
    fun installLink(url: String, headers: Map<String, String>): FnCacheRequestSnapshot? {
        val installed = synchronized(lock) {
            if (cancelled) return null
            if (snapshot.url == url && snapshot.headers == headers) return snapshot
            snapshot = snapshot.copy(revision = snapshot.revision + 1, url = url, headers = headers.toMap())
            snapshot
        }
        updater?.invoke(installed)
        return installed
    }

    /** The revision of the current snapshot. */
    val revision: Long
        get() = snapshot.revision

    companion object {
        val tokenRegex = "[!#\$%&'*+.^_`|~0-9a-z-]+".toRegex()
        val forbiddenHeaders = setOf("range", "host", "content-length", "connection", "transfer-encoding")
    }
}
