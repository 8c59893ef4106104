/*
 * Shared empty defaults and the cache read-failure log.
 */
package unnamed

import android.util.Log

object Defaults {
    /** An empty option map. */
    @JvmField
    val EMPTY: Map<String, Any?> = emptyMap()

    @JvmStatic
    fun create(): MutableMap<String, Any?> = LinkedHashMap()

    @JvmStatic
    fun log(message: String) {
        Log.w("FnCache", message)
    }
}
