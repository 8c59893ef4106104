package unnamed

import android.view.View
import android.view.ViewGroup

/**
 * Focus effect of a TV control: the focused view grows a little (how much depends on [index]) and
 * comes to the front; losing focus puts it back. The method names are those its callers use.
 */
class FocusScaleHelper(val index: Int) : View.OnFocusChangeListener {

    private val scale: Float
        get() = when (index) {
            2 -> 1.08f
            3 -> 1.1f
            5 -> 1.03f
            else -> 1.05f
        }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        v ?: return
        // A list (leanback grid) draws its focused item last itself; reordering its children
        // would break its focus search, which takes them in adapter order. A LinearLayout places
        // its children in child order, so there the focused row would move to the end.
        val parent = v.parent
        if (hasFocus && parent !is androidx.recyclerview.widget.RecyclerView && parent !is android.widget.LinearLayout) v.bringToFront()
        val target = if (hasFocus) scale else 1f
        v.animate().scaleX(target).scaleY(target).setDuration(200L).start()
    }

    fun onFocusChanged(v: View?, hasFocus: Boolean) = onFocusChange(v, hasFocus)
    fun onFocus(v: View?, hasFocus: Boolean) = onFocusChange(v, hasFocus)
    fun applyFocus(v: View?, hasFocus: Boolean) = onFocusChange(v, hasFocus)
    fun trackFocus(v: View?, hasFocus: Boolean) = onFocusChange(v, hasFocus)
    fun highlight(v: View?, hasFocus: Boolean) = onFocusChange(v, hasFocus)
    fun handleFocus(v: View?, hasFocus: Boolean) = onFocusChange(v, hasFocus)

    /** Shows [layout] (and its children) as active or not, e.g. a debug row that is switched on. */
    fun applyFocusState(layout: View, active: Boolean) {
        layout.isActivated = active
        if (layout is ViewGroup) for (i in 0 until layout.childCount) layout.getChildAt(i).isActivated = active
    }
}
