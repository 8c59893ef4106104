package unnamed

import android.text.Editable
import android.text.TextWatcher
import com.lorviro.tv.modules.search.component.KeyboardView
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Text watcher of the search field (kind 1): every change of the text is published as the new
 * search key.
 */
class SearchTextWatcher(private val keyboardView: KeyboardView, private val kind: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        @Suppress("UNCHECKED_CAST")
        (keyboardView.mSearchKey as? MutableSharedFlow<Any?>)?.tryEmit(s?.toString() ?: "")
    }
}
