package unnamed

import java.net.URLDecoder

object UrlPathUtils {

    val SCHEME_PATTERN = SerializableRegex("^[a-zA-Z][a-zA-Z0-9+.-]*://")

    /**
     * Segments are decoded before joining, and URLDecoder also turns "+" into a space. For
     * example, base a with segment b%20c gives a/b c.
     */
    fun joinPathSegments(base: String, segments: List<String>): String {
        if (segments.isEmpty()) return base
        return (listOf(base) + segments.map { decodeUrlSegment(it) })
            .joinToString(separator = "/")
    }

    /**
     * Key of a cached API response: the API path followed by its parameters in key order, so the
     * same request always maps to the same entry.
     */
    fun cacheKey(api: String, params: Map<String, Any?>?): String =
        api + (params?.toSortedMap()?.entries?.joinToString("&", "?") { "${it.key}=${it.value}" } ?: "")

    fun decodeUrlSegment(segment: String): String {
        return URLDecoder.decode(segment, Charsets.UTF_8.name())
    }

    fun isTrustedHost(host: String): Boolean {
        // Entries are compared by host only, after brackets and case are removed. An entry that
        // keeps a port only matches a host that includes that port.
        val normalizedHost = host.removePrefix("[").removeSuffix("]").lowercase()
        val wwwHost = buildList<String> {
            add(ConfigPaths.base)
            add("relay.example")
        }.map {
            it.removePrefix("https://").removePrefix("http://")
                .substringBefore('/').lowercase()
        }
        return normalizedHost in wwwHost
    }
}
