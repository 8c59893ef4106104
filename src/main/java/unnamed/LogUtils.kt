package unnamed

import android.util.Log

/** Debug lines of the tab layouts. */
object LogUtils {
    /** Logs [prefix] followed by [position] under [tag]. */
    @JvmStatic
    fun logPosition(position: Int, prefix: String, tag: String) {
        Log.d(tag, prefix + position)
    }

    @JvmStatic
    fun d(tag: String, message: String) {
        Log.d(tag, message)
    }
}
