package unnamed

import android.text.Editable
import android.text.TextWatcher
import com.lorviro.tv.modules.access.AccessCodeActivity

/** Type 0: every edit of the access code re-checks whether Done can be pressed. */
class AccessCodeTextWatcher(private val activity: AccessCodeActivity, private val type: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        activity.updateDoneButtonState()
    }
}
