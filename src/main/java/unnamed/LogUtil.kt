package unnamed

import android.util.Log
import java.io.File
import java.io.FileWriter

/**
 * Logging to logcat, with lines also batched for the app's log file (files/logs/app.log); a
 * background task writes the batch ([pendingLogs], [writer]) and clears it.
 */
object LogUtil {
    private val batch = ArrayList<String>()

    /** True while a write of the batch is scheduled. */
    @JvmStatic
    var pending: Boolean = false

    /** Appends lines to the log file. */
    class LogWriter {
        fun write(lines: List<String>) {
            val ctx = AppContext.getContext()
            try {
                val dir = File(ctx.filesDir, "logs").apply { mkdirs() }
                FileWriter(File(dir, "app.log"), true).use { w -> lines.forEach { w.append(it).append('\n') } }
            } catch (e: Exception) {
                Log.w("LogUtil", "log write failed: ${e.message}")
            }
        }
    }

    @JvmField
    val writer: Lazy<LogWriter> = lazy { LogWriter() }

    @JvmStatic
    fun pendingLogs(): List<String> = synchronized(batch) { ArrayList(batch) }

    @JvmStatic
    fun reset() = synchronized(batch) { batch.clear() }

    /** Writes the batch now, on the calling thread. */
    @JvmStatic
    fun flush() {
        val lines = pendingLogs()
        if (lines.isNotEmpty()) {
            writer.value.write(lines)
            synchronized(batch) { batch.subList(0, minOf(lines.size, batch.size)).clear() }
        }
    }

    private fun add(level: String, tag: String?, message: String?) {
        synchronized(batch) { batch.add("${System.currentTimeMillis()} $level/${tag ?: ""}: ${message ?: ""}") }
    }

    @JvmStatic
    fun d(tag: String?, message: String?) {
        Log.d(tag ?: "LogUtil", message ?: "")
        add("D", tag, message)
    }

    @JvmStatic
    fun debug(tag: String?, message: String?) = d(tag, message)

    @JvmStatic
    fun log(tag: String?, message: String?) = d(tag, message)

    @JvmStatic
    fun warn(tag: String?, message: String?) {
        Log.w(tag ?: "LogUtil", message ?: "")
        add("W", tag, message)
    }

    @JvmStatic
    fun error(tag: String?, message: String?) {
        Log.e(tag ?: "LogUtil", message ?: "")
        add("E", tag, message)
    }

    @JvmStatic
    fun logError(tag: String?, message: String?, error: Throwable?) {
        Log.e(tag ?: "LogUtil", message ?: "", error)
        add("E", tag, (message ?: "") + " " + (error?.toString() ?: ""))
    }
}
