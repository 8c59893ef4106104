package unnamed

import android.view.FocusFinder
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import com.lorviro.trbox.widget.hit.TrBoxHitFrameLayout
import com.lorviro.trbox.widget.hit.TrBoxHitLinearLayout
import com.lorviro.trbox.widget.hit.TrBoxHitRelativeLayout

/**
 * Watches D-pad presses inside a TrBoxHit layout (type 0 frame, 1 linear, 2 relative). When a
 * press in one of the checked directions finds no next focus inside the layout, the layout's
 * OnHitCallback is told, unless its HitFilter says no.
 *
 * hitDirection is a bit set: 1 up, 2 down, 4 left, 8 right.
 */
class HitChecker(private val layout: ViewGroup, private val type: Int) {
    @JvmField
    var hitDirection = 0

    fun handleKeyEvent(event: KeyEvent) {
        if (event.action != KeyEvent.ACTION_DOWN) return
        val (direction, bit) = when (event.keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> View.FOCUS_UP to 1
            KeyEvent.KEYCODE_DPAD_DOWN -> View.FOCUS_DOWN to 2
            KeyEvent.KEYCODE_DPAD_LEFT -> View.FOCUS_LEFT to 4
            KeyEvent.KEYCODE_DPAD_RIGHT -> View.FOCUS_RIGHT to 8
            else -> return
        }
        if (hitDirection and bit == 0) return
        val focused = layout.findFocus() ?: return
        if (FocusFinder.getInstance().findNextFocus(layout, focused, direction) != null) return
        val filter: HitFilter?
        val callback: OnHitCallback?
        when (type) {
            0 -> (layout as TrBoxHitFrameLayout).let { filter = it.hitFilter; callback = it.onHitCallback }
            1 -> (layout as TrBoxHitLinearLayout).let { filter = it.hitFilter; callback = it.onHitCallback }
            else -> (layout as TrBoxHitRelativeLayout).let { filter = it.hitFilter; callback = it.onHitCallback }
        }
        if (filter != null && !filter.accept(focused, direction)) return
        callback?.onHit(focused, direction)
    }
}
