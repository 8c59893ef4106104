package unnamed

import android.os.SystemClock
import android.view.View

/** Clicks on [view] run [action], ignoring a click that follows the last one within [intervalMs]. */
fun debounceClick(action: () -> Unit, view: View, intervalMs: Long = 500L) {
    var last = 0L
    view.setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - last >= intervalMs) {
            last = now
            action()
        }
    }
}
