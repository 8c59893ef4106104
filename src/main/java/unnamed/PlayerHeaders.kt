/*
 * Request headers of the player. IPTV channels rotate through userAgents (see the player view);
 * build merges the stream headers with what the server needs for proxied playback.
 */
package unnamed

object PlayerHeaders {
    /** Agents used for IPTV channels. */
    @JvmField
    val userAgents: List<String> = listOf(
        "Mozilla/5.0 (Linux; Android 10; TV) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0 Safari/537.36",
        "ExoPlayer/2.19 (Linux; Android 10)",
        "VLC/3.0.20 LibVLC/3.0.20",
        "Lavf/60.3.100",
    )

    @JvmStatic
    var userAgentQueue: ArrayList<String> = ArrayList()

    @JvmStatic
    var lastUserAgent: String? = null

    /**
     * The player's headers: the stream headers, then for server-proxied playback (withServer) the
     * token and access code of the server (or cast sender), the play session id when given, and
     * the user agent when given.
     */
    @JvmStatic
    fun build(
        baseUrl: String?,
        headers: Map<String, String>?,
        withServer: Boolean,
        sessionId: String?,
        userAgent: String?,
    ): Map<String, String> {
        val result = LinkedHashMap<String, String>()
        headers?.let { result.putAll(it) }
        if (withServer && baseUrl != null) {
            val token = if (ConnectionState.castBaseUrl != null) TextHolder.token else UserSession.token
            if (!token.isNullOrEmpty() && result.keys.none { it.equals("Authorization", true) }) {
                result["Authorization"] = token
            }
            KeyUtils.accessCode?.let { code ->
                if (result.keys.none { it.equals("x-access-code", true) }) result["x-access-code"] = code
            }
            if (sessionId != null) result["x-play-session"] = sessionId
        }
        if (!userAgent.isNullOrEmpty()) {
            result.keys.filter { it.equals("User-Agent", true) }.forEach { result.remove(it) }
            result["User-Agent"] = userAgent
        }
        return result
    }
}
