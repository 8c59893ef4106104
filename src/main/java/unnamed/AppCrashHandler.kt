package unnamed

import android.app.Application
import android.util.Log
import kotlin.concurrent.thread
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Last-chance handler for uncaught exceptions: writes the stack trace to
 * files/crash/crash_<time>.txt, queues and sends a crash event, then hands over to the handler
 * that was installed before (which ends the process).
 */
class AppCrashHandler(private val app: Application) : Thread.UncaughtExceptionHandler {
    private val previous: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()

    override fun uncaughtException(thread: Thread, error: Throwable) {
        try {
            val trace = StringWriter().also { error.printStackTrace(PrintWriter(it)) }.toString()
            Log.e("AppCrashHandler", "uncaught exception in ${thread.name}", error)
            val dir = File(app.filesDir, "crash").apply { mkdirs() }
            val stamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
            File(dir, "crash_$stamp.txt").writeText("thread=${thread.name}\n$trace")
            ReportSdk.track("crash", mapOf("thread" to thread.name, "error" to error.toString()))
            // The queue lives in memory and the previous handler ends the process: send it now, off
            // the crashed thread (the main thread may not use the network), and wait for it.
            thread { ReportSdk.flush() }.join(10_000)
        } catch (e: Throwable) {
            // Nothing more can be done here.
        }
        previous?.uncaughtException(thread, error)
    }
}
