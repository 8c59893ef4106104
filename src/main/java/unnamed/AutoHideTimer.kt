/*
 * Hides the player controls after they were left alone for a while. start() (re)arms it,
 * cancel() disarms it.
 */
package unnamed

import android.os.Handler
import android.os.Looper

class AutoHideTimer(private val delayMs: Long, private val onTimeout: () -> Unit) {
    private val handler = Handler(Looper.getMainLooper())
    private val task = Runnable { onTimeout() }

    fun start() {
        handler.removeCallbacks(task)
        handler.postDelayed(task, delayMs)
    }

    fun cancel() {
        handler.removeCallbacks(task)
    }
}
