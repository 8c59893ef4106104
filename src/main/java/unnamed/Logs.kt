package unnamed

import android.util.Log

/** The cache runtime's log sink. */
object Logs {
    class Sink(private val tag: String) {
        fun log(message: String) {
            Log.i(tag, message)
        }
    }

    @JvmField
    val logger = Sink("FnCache")
}
