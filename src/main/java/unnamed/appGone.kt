package unnamed

import android.view.View

/** Hides the view and frees its space. */
fun appGone(view: View) {
    view.visibility = View.GONE
}
