package unnamed

import android.os.SystemClock

/** Marks the moment the signed-in part of the app started (used by the start-up timing log). */
object InitHelper {
    @JvmStatic
    var startedAt: Long = 0L
        private set

    @JvmStatic
    fun start() {
        startedAt = SystemClock.uptimeMillis()
        AppLogger.info("InitHelper", "main start-up at $startedAt")
    }
}
