/*
 * Where the player's server requests go: the connected server, or the server of a cast sender
 * with its headers while a cast is active, and the ids that key cached media per server.
 */
package unnamed

object ConnectionState {
    /** The cast sender's server URL, null when not casting. */
    @JvmStatic
    val castBaseUrl: String?
        get() = TextHolder.serverUrl?.takeIf { it.isNotBlank() }

    @JvmStatic
    val castHeaders: Map<String, String>
        get() = if (castBaseUrl == null) emptyMap() else TextHolder.headers

    /** Base URL of the signed-in server. */
    @JvmStatic
    val baseUrl: String
        get() = ViewVisibility.serverUrl ?: ViewVisibility.defaultServerUrl

    /** FN Connect id of a server reached remotely; null on the local network. */
    @JvmStatic
    @Volatile
    var remoteServerId: String? = null

    /** Id of the local server: its base URL. */
    @JvmStatic
    val localServerId: String
        get() = baseUrl
}
