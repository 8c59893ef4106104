package unnamed

import android.view.View

/** Shows the view. */
fun appVisible(view: View) {
    view.visibility = View.VISIBLE
}
