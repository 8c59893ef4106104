/*
 * String checks used by the cache bridge and the search keyboard, and the headers sent with the
 * version probe of a server.
 */
package unnamed

object StringHelper {
    @JvmStatic
    fun isBlank(text: CharSequence): Boolean = text.isBlank()

    @JvmStatic
    fun startsWith(text: String, prefix: String, ignoreCase: Boolean): Boolean = text.startsWith(prefix, ignoreCase)

    @JvmStatic
    fun contains(text: CharSequence, other: CharSequence, ignoreCase: Boolean): Boolean = text.contains(other, ignoreCase)

    @JvmStatic
    fun substringBefore(text: String, delimiter: String): String = text.substringBefore(delimiter)

    @JvmStatic
    fun concat(first: String?, second: String?): String = (first ?: "") + (second ?: "")

    /**
     * Headers for a request to the server at host: the saved access code when there is one. The
     * host only names the server; nothing is added for it.
     */
    @JvmStatic
    fun buildHeaders(host: String?): Map<String, String> {
        val headers = LinkedHashMap<String, String>()
        KeyUtils.accessCode?.takeIf { it.isNotBlank() }?.let { headers["x-access-code"] = it }
        return headers
    }
}
