package unnamed

import android.view.View

/**
 * Focus zoom for single controls: the focused view grows by [scalePercent] percent.
 */
class FocusHelper(private val scalePercent: Int) {
    private val anim = FocusAnimHelper(scalePercent, 0, false)

    fun applyForView(view: View?, hasFocus: Boolean) = anim.onFocusChange(view, hasFocus)
}
