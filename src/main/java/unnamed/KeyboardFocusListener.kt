package unnamed

import android.view.View
import com.lorviro.tv.modules.search.component.KeyboardView

/**
 * Focus of the clear (kind 0) and backspace (kind 1) keys of the search keyboard: the focused
 * key shows as selected and grows a little.
 */
class KeyboardFocusListener(private val keyboardView: KeyboardView, private val kind: Int) :
    View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        v ?: return
        v.isSelected = hasFocus
        val s = if (hasFocus) 1.05f else 1f
        v.animate().scaleX(s).scaleY(s).setDuration(150L).start()
    }
}
