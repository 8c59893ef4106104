/*
 * Holds one request's keys, revision, url and headers; toString prints only the revision.
 */
package unnamed

data class FnCacheRequestSnapshot(
    @JvmField val connectionKey: String,
    val taskKey: String,
    @JvmField val revision: Long,
    @JvmField val url: String,
    @JvmField val headers: Map<String, String>,
) {
    override fun toString(): String = "FnCacheRequestSnapshot(revision=$revision)"
}
