/*
 * Cache key text helpers: the charset keys are hashed in, and the split of a connection key
 * ("<taskKey>.__connection__.<uuid>") into its task key.
 */
package unnamed

import java.nio.charset.Charset

object CacheKeys {
    @JvmField
    val CHARSET: Charset = Charsets.UTF_8

    const val CONNECTION_MARKER = ".__connection__."

    /** A parsed connection key; disabled once its connection was cancelled or released. */
    data class KeyInfo(val taskKey: String, val connectionKey: String, val disabled: Boolean)

    @JvmStatic
    fun parse(connectionKey: String?): KeyInfo? {
        if (connectionKey == null || !connectionKey.contains(CONNECTION_MARKER)) return null
        val entry = ConnectionRegistry.connections[connectionKey]
        return KeyInfo(connectionKey.substringBefore(CONNECTION_MARKER), connectionKey, entry == null || entry.cancelled)
    }
}
