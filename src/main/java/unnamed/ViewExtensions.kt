/*
 * Sets a view's visibility to visible, gone or invisible from static calls, and wires a click
 * listener that runs a lambda; show and hide just delegate to visible and gone.
 */
package unnamed

import android.view.View

/** Visibility helpers for Java-style calls. */
object ViewExtensions {
    @JvmStatic
    fun visible(view: View) {
        view.visibility = View.VISIBLE
    }

    @JvmStatic
    fun gone(view: View) {
        view.visibility = View.GONE
    }

    @JvmStatic
    fun show(view: View) = visible(view)

    @JvmStatic
    fun hide(view: View) = gone(view)

    /** Runs [action] when [view] is clicked. */
    @JvmStatic
    fun setClickAction(view: View, action: () -> Unit) {
        view.setOnClickListener { action() }
    }

    @JvmStatic
    fun invisible(view: View) {
        view.visibility = View.INVISIBLE
    }
}
