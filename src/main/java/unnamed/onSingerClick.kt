package unnamed

import android.view.View

private const val SINGLE_CLICK_INTERVAL_MS = 500L

/** Click listener that ignores a second click within 500 ms (a held confirm key repeats). */
fun View.onSingerClick(action: (View) -> Unit) {
    var last = 0L
    setOnClickListener { v ->
        val now = android.os.SystemClock.elapsedRealtime()
        if (now - last >= SINGLE_CLICK_INTERVAL_MS) {
            last = now
            action(v)
        }
    }
}
