package unnamed

import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import com.lorviro.tv.modules.search.component.KeyboardView

/**
 * Follows focus in the search screen: with the system keyboard chosen, the system input method
 * opens when the search field takes focus and closes when focus leaves it.
 */
class GlobalFocusListener(private val keyboardView: KeyboardView) : ViewTreeObserver.OnGlobalFocusChangeListener {
    override fun onGlobalFocusChanged(oldFocus: View?, newFocus: View?) {
        val field = keyboardView.mBinding.etSearch
        val imm = keyboardView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        if (newFocus == field && keyboardView.currentKeyboardIsSystem) {
            imm.showSoftInput(field, InputMethodManager.SHOW_IMPLICIT)
        } else if (oldFocus == field) {
            imm.hideSoftInputFromWindow(field.windowToken, 0)
        }
    }
}
