/*
 * Connection values shared by the network layer and the cast logic: the server base URL, the
 * URL, token and headers a cast sender handed over (serverUrl is null while nothing is cast),
 * the media URI being rendered, and two short-lived text caches.
 */
package unnamed

object TextHolder {
    /** Base URL of the connected server. */
    @JvmStatic
    @Volatile
    var baseUrl: String = ""

    /** Server URL given by a cast sender; null when not casting. */
    @JvmStatic
    @Volatile
    var serverUrl: String? = null

    @JvmStatic
    @Volatile
    var token: String? = null

    /** Extra request headers given by a cast sender. */
    @JvmStatic
    @Volatile
    var headers: Map<String, String> = emptyMap()

    /** URI of the media the DLNA renderer was last asked to play. */
    @JvmStatic
    @Volatile
    var mediaUri: String = ""

    @JvmStatic
    @Volatile
    var text: String = ""

    @JvmStatic
    @Volatile
    var cachedValue: String = ""
}
