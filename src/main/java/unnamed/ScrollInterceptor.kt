package unnamed

import android.view.View

/** Lets a screen veto the automatic scrolling of a TrBoxScrollView towards a focused view. */
fun interface ScrollInterceptor {
    /** direction is View.FOCUS_UP or View.FOCUS_DOWN; false keeps the current scroll. */
    fun shouldScroll(view: View, direction: Int): Boolean
}
