package unnamed

import android.view.View

/**
 * Focus look of list rows and buttons (type 6): a focused or active view grows a little and is
 * drawn above its neighbours; it shrinks back when it loses focus.
 */
class FocusStateHelper(private val type: Int) {
    fun applyFocus(view: View, hasFocus: Boolean) {
        val scale = if (hasFocus) SCALE else 1.0f
        view.animate().scaleX(scale).scaleY(scale).setDuration(DURATION_MS).start()
        view.translationZ = if (hasFocus) 1f else 0f
    }

    fun applyFocusState(view: View, isActive: Boolean) = applyFocus(view, isActive)

    companion object {
        private const val SCALE = 1.05f
        private const val DURATION_MS = 150L
    }
}
