/*
 * Handles a click on the search keyboard in one of two ways chosen by mode. It either resets
 * keyboardType to 0 and empties the search text, or sets keyboardType to 1, enables the search
 * field, recolours the system keyboard label and opens the soft input with the caret after the
 * existing text.
 */
package unnamed

import android.view.View
import android.view.inputmethod.InputMethodManager
import com.lorviro.tv.R
import com.lorviro.tv.databinding.ViewKeyboardBinding
import com.lorviro.tv.modules.search.component.KeyboardView

class KeyboardClickListener(
    @JvmField val keyboard: KeyboardView,
    @JvmField val binding: ViewKeyboardBinding,
    @JvmField val mode: Int, // 0 clears the search text, any other value switches to the system keyboard
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (mode == 0) {
            keyboard.keyboardType = 0
            binding.etSearch.text.clear()
        } else {
            keyboard.keyboardType = 1
            val viewBinding = binding
            // The length is read here so that setSelection can place the caret after all existing
            // text.
            val length = viewBinding.etSearch.text.length
            viewBinding.etSearch.isEnabled = true
            val tvSystemKeyboard = viewBinding.tvSystemKeyboard
            tvSystemKeyboard.defaultTextColor = CoroutineLauncher.resolveColor(
                tvSystemKeyboard.context,
                R.color.brand_default
            )
            // Passing false applies the label's unfocused state right after its default colour has
            // been changed.
            tvSystemKeyboard.onFocusChange(tvSystemKeyboard, false)
            viewBinding.etSearch.setSelection(length)
            val etSearch = viewBinding.etSearch
            etSearch.requestFocus()
            // Focus is requested first because the input method attaches to the focused field;
            // flag 1 is InputMethodManager.SHOW_IMPLICIT.
            val systemService = etSearch.context.getSystemService("input_method")
            (systemService as InputMethodManager).showSoftInput(etSearch, 1)
        }
    }
}
