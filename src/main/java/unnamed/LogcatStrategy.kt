package unnamed

import android.util.Log

/** Writes one log line to logcat. */
class LogcatStrategy {
    fun log(priority: Int, tag: String?, message: String) {
        Log.println(priority, tag ?: "TrimLog", message)
    }
}
