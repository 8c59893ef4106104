/*
 * Scales a grid item up on focus and back to full size on focus loss, over 150 ms; zoomIndex picks
 * which leanback zoom fraction resource gives the scale.
 */
package unnamed

import android.view.View
import androidx.leanback.widget.FocusHighlight

/**
 * Zooms a focused grid item by one of leanback's zoom factors: [zoomIndex] 1 small, 2 medium,
 * 3 large, 4 x-small; 0 means no zoom.
 */
class FocusZoomHighlight {
    var zoomIndex: Int = FocusHighlight.ZOOM_FACTOR_MEDIUM

    private fun scaleFor(view: View): Float {
        // Any index other than the four leanback constants, 0 included, returns 1f without reading
        // resources, so the item is not scaled.
        val res = when (zoomIndex) {
            FocusHighlight.ZOOM_FACTOR_SMALL -> androidx.leanback.R.fraction.lb_focus_zoom_factor_small
            FocusHighlight.ZOOM_FACTOR_MEDIUM -> androidx.leanback.R.fraction.lb_focus_zoom_factor_medium
            FocusHighlight.ZOOM_FACTOR_LARGE -> androidx.leanback.R.fraction.lb_focus_zoom_factor_large
            FocusHighlight.ZOOM_FACTOR_XSMALL -> androidx.leanback.R.fraction.lb_focus_zoom_factor_xsmall
            else -> return 1f
        }
        // A base and parent base of 1 return the fraction as a plain multiplier.
        return view.resources.getFraction(res, 1, 1)
    }

    fun onItemFocused(view: View, hasFocus: Boolean) {
        view.isSelected = hasFocus
        val scale = if (hasFocus) scaleFor(view) else 1f
        view.animate().scaleX(scale).scaleY(scale).setDuration(150L).start()
    }

    fun onInitializeView(view: View) {}
}
