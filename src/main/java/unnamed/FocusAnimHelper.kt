package unnamed

import android.view.View

/**
 * Focus animation shared by the entries of a screen: the focused view grows by
 * [scalePercent] percent, is raised by [elevationDp] dp and comes to the front; losing focus
 * puts it back.
 */
class FocusAnimHelper(
    private val scalePercent: Int,
    private val elevationDp: Int,
    private val bringToFront: Boolean,
) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        view ?: return
        val scale = if (hasFocus) 1f + scalePercent / 100f else 1f
        if (hasFocus && bringToFront) view.bringToFront()
        view.animate()
            .scaleX(scale)
            .scaleY(scale)
            .translationZ(if (hasFocus) elevationDp * view.resources.displayMetrics.density else 0f)
            .setDuration(200L)
            .start()
    }
}
