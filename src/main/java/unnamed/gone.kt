package unnamed

import android.view.View

/** Hides this view (GONE). */
fun View.gone() {
    visibility = View.GONE
}
