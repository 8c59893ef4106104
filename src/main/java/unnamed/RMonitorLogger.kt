/*
 * Writes the launch and performance monitors' messages to the platform log. The paired names
 * (d/debug, i/info/log, w/warn, e/error) call the same four writers, which turn their parts into a
 * tag and a message through join. The enabled flag mutes only debug, info and warn; the error and
 * throwable forms always log.
 */
package unnamed

import android.util.Log

/**
 * Logger of the launch and performance monitors. The string forms take a tag followed by message
 * parts, which are joined.
 */
class RMonitorLogger private constructor() {

    /**
     * One part becomes the message under TAG. With more parts, the first is the tag and the rest
     * are joined with no separator, so ("A", 1, "b") logs "1b" under tag A.
     */
    private fun join(parts: Array<out Any?>): Pair<String, String> {
        if (parts.isEmpty()) return TAG to ""
        if (parts.size == 1) return TAG to parts[0].toString()
        return parts[0].toString() to parts.drop(1).joinToString("") { it.toString() }
    }

    fun d(vararg parts: Any?) {
        if (!enabled) return
        val (tag, msg) = join(parts)
        Log.d(tag, msg)
    }

    fun debug(vararg parts: Any?) = d(*parts)

    fun i(vararg parts: Any?) {
        if (!enabled) return
        val (tag, msg) = join(parts)
        Log.i(tag, msg)
    }

    fun info(vararg parts: Any?) = i(*parts)

    fun log(vararg parts: Any?) = i(*parts)

    fun w(vararg parts: Any?) {
        if (!enabled) return
        val (tag, msg) = join(parts)
        Log.w(tag, msg)
    }

    fun warn(vararg parts: Any?) = w(*parts)

    fun e(vararg parts: Any?) {
        val (tag, msg) = join(parts)
        Log.e(tag, msg)
    }

    fun error(vararg parts: Any?) = e(*parts)

    /**
     * The throwable's own text is the message, or an empty one when it is null.
     */
    fun exception(tag: String, t: Throwable?) {
        Log.e(tag, t?.toString() ?: "", t)
    }

    fun logThrowable(tag: String, t: Throwable?) = exception(tag, t)

    fun logWithMessage(tag: String, message: String?, t: Throwable?) {
        Log.e(tag, message ?: "", t)
    }

    fun errorWithCause(tag: String, message: String?, t: Throwable?) = logWithMessage(tag, message, t)

    companion object {
        private const val TAG = "RMonitor"

        @JvmField
        val instance = RMonitorLogger()

        @JvmField
        val INSTANCE = instance

        /** Whether debug/info/warn lines are written. */
        @JvmField
        var enabled: Boolean = true

        @JvmField
        var debugEnabled: Boolean = false

        @JvmStatic
        fun getStackTraceString(t: Throwable?): String = Log.getStackTraceString(t)
    }
}
