package unnamed

import android.os.SystemClock
import android.view.View

/**
 * Click binding that ignores a second click arriving within 500 ms of the previous one, so a
 * repeated remote press does not open a screen twice.
 */
object ViewClicks {
    private const val INTERVAL_MS = 500L

    @JvmStatic
    fun setOnClick(action: () -> Unit, vararg views: View?) {
        var lastClick = 0L
        val listener = View.OnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now - lastClick >= INTERVAL_MS) {
                lastClick = now
                action()
            }
        }
        views.forEach { it?.setOnClickListener(listener) }
    }
}
