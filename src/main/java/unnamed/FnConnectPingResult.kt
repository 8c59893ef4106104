/*
 * Holds the outcome of one connection probe; notFound and localLoopback are shared preset results.
 */
package unnamed

data class FnConnectPingResult(
    val isFound: Boolean,
    val isHttps: Boolean = false,
    val host: String? = null,
    val port: String = "5666",
    val isLocalAddress: Boolean = false,
    val serverName: String? = null,
    val serverGuid: String? = null,
    var certError: Boolean = false
) {
    companion object{
         @JvmField
         val notFound = FnConnectPingResult(false)
         @JvmField
         val localLoopback = FnConnectPingResult(true,host = "127.0.0.1", port = "9018")
    }
    /**
     * Strips a single leading slash, so "/nas" becomes "nas"; a null host stays null.
     */
    fun normalizedHost() = host?.let {
        if (it.startsWith("/")) {
            it.substring(1, it.length)
        } else {
            it
        }
    }
}
