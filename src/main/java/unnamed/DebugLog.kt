/*
 * Both methods write at debug level under one tag: log always writes, debugLog only while enabled
 * is true.
 */
package unnamed

import android.util.Log

/** Debug log of the cache planner. */
object DebugLog {
    @JvmStatic
    var enabled: Boolean = false

    @JvmStatic
    fun log(message: String) {
        Log.d("FnCachePlan", message)
    }

    @JvmStatic
    fun debugLog(message: Any?) {
        // A null message is written as the text null.
        if (enabled) Log.d("FnCachePlan", message.toString())
    }
}
