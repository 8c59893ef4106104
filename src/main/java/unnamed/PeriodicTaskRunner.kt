package unnamed

import android.os.Trace
import android.text.TextUtils

import com.tencent.bugly.crashreport.crash.jni.NativeCrashHandler

/**
 * Runnable that picks a fixed job by taskId: ids 0 to 7 each have a branch, and any other id runs
 * the one-time memory quantile report.
 */
class PeriodicTaskRunner(val taskId: Int) : Runnable {

    override fun run() {
        when (taskId) {
            // Ids 0 to 3 and the memory quantile report of other ids need classes that exist
            // nowhere here; they stand in PeriodicTaskRunnerUnused.kt, kept out of the build.
            4 -> {}

            5 -> NativeCrashHandler.getInstance().unBlockSigquit(true)

            6 -> NativeCrashHandler.getInstance().unBlockSigquit(false)

            7 -> {
                val appState = AppState.instance
                val prefs = appState.getPreferences()
                // commit() writes synchronously; with no preferences nothing is written.
                prefs?.edit()?.putBoolean("launcher_is_safe", true)?.commit()
            }

            else -> Unit
        }
    }

    private fun doNothing() = Unit

    companion object {
        private val mainHandler by lazy { android.os.Handler(android.os.Looper.getMainLooper()) }

        /** Runs [task] on the main thread after [delayMs]. */
        @JvmStatic
        fun postDelayed(task: Runnable, delayMs: Long) {
            mainHandler.postDelayed(task, delayMs)
        }

        @JvmField
        val COMPONENT_WARMUP_TASK = PeriodicTaskRunner(2)
        @JvmField
        val REPORT_LOOP_TASK = PeriodicTaskRunner(1)
        @JvmField
        val STARTUP_TASK = PeriodicTaskRunner(0)
    }
}
