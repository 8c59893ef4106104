package unnamed

import android.view.View
import com.lorviro.tv.widgets.TvToolBar
import com.lorviro.tv.widgets.TvVerticalGridView

/**
 * Focus-edge listener of two composite views: [type] 8 is the toolbar's tab row (DOWN runs the
 * toolbar's tab key-down hook), 9 is the inner grid of a [TvVerticalGridView] (edges go to the
 * listener set on the outer view).
 */
class FocusEdgeListener(private val type: Int, private val target: Any) : FocusDirectionListener {
    override fun onFocusSearchKey(direction: Int, focusedView: Int): Boolean {
        return when (type) {
            8 -> {
                val toolBar = target as TvToolBar
                if (direction == View.FOCUS_DOWN) {
                    val hook = toolBar.tabKeyDownListener ?: return false
                    hook.invoke()
                    true
                } else {
                    false
                }
            }
            9 -> (target as TvVerticalGridView).focusDirectionListener?.onFocusDirection(direction, focusedView) ?: false
            else -> false
        }
    }
}
