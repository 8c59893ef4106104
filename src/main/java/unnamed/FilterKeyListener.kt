/*
 * Intercepts D-pad key presses for a filter layout, where type 0 means the layout is a
 * FilterSelectView and any other type means a TvFilterView. Returning true consumes the key, so
 * focus does not move.
 */
package unnamed

import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import com.lorviro.tv.widgets.FilterSelectView
import com.lorviro.tv.widgets.TvFilterView

// 方向键按键拦截
class FilterKeyListener(
    val key: ComponentConfig, val layout: LinearLayout, val type: Int
) : View.OnKeyListener {
    override fun onKey(
        view: View?,
        keyCode: Int,
        event: KeyEvent
    ): Boolean {
        return when (type) {
            0 -> {
                val owner = layout as FilterSelectView
                // Only key-down events are considered, and every other action returns false so the
                // view handles it normally.
                if (event.action != KeyEvent.ACTION_DOWN) return false
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_LEFT -> true
                    KeyEvent.KEYCODE_DPAD_UP -> {
                        if (key == ComponentConfig.DEFAULT) {
                            // Up is handled only in DEFAULT mode. If no onKeyUp callback is set
                            // the key is still consumed, while other modes leave Up to normal
                            // focus search.
                            (owner.topKeyListener?.invoke(view) as? Boolean) ?: true
                        } else {
                            false
                        }
                    }

                    KeyEvent.KEYCODE_DPAD_RIGHT -> (owner.rightKeyListener?.invoke(view) as? Boolean) ?: false

                    else -> false
                }
            }

            else -> {
                val owner = layout as TvFilterView
                if (event.action != KeyEvent.ACTION_DOWN) return false
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_LEFT -> true
                    KeyEvent.KEYCODE_DPAD_RIGHT -> (owner.keyRightListener?.invoke() as? Boolean) ?: false
                    else -> false
                }
            }
        }
    }
}
