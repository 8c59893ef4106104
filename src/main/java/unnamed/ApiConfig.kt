package unnamed

/**
 * Base URLs of the server client (NetworkHelper.initHttpUtil): [baseUrl] is the server being
 * connected, set when a connection succeeds; [tempServiceUrl] is a cast sender's server.
 */
object ApiConfig {
    @JvmStatic
    @Volatile
    var baseUrl: String? = null

    /** The server being connected, else the saved one, else the stand-in on this machine. */
    @JvmStatic
    val serverUrl: String
        get() = baseUrl?.takeIf { it.isNotBlank() } ?: ViewVisibility.serverUrl ?: ViewVisibility.defaultServerUrl

    @JvmStatic
    val tempServiceUrl: String?
        get() = TextHolder.serverUrl
}
