package unnamed

import android.util.Log

/** Debug logging to logcat; [update] turns it on or off. */
object Logger {
    @Volatile
    var enabled = true
        private set

    /** enabled: whether debug lines are written; the other arguments are unused. */
    @JvmStatic
    fun update(enabled: Boolean, config: Any?, flags: Int) {
        this.enabled = enabled
    }

    @JvmStatic
    fun debug(tag: String, msg: String) {
        if (enabled) Log.d(tag, msg)
    }

    @JvmStatic
    fun d(tag: String, msg: String) = debug(tag, msg)

    @JvmStatic
    fun log(tag: String, msg: String) = debug(tag, msg)

    @JvmStatic
    fun logDebug(tag: String, msg: String) = debug(tag, msg)
}
