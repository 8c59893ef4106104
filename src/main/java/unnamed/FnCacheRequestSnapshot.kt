/*
 * Holds one request's keys, revision, url and headers; toString prints only the revision.
 */
package unnamed

data class FnCacheRequestSnapshot(
    val connectionKey: String,
    val taskKey: String,
    val revision: Long,
    val url: String,
    val headers: Map<String, String>,
) {
    override fun toString(): String = "FnCacheRequestSnapshot(revision=$revision)"
}
