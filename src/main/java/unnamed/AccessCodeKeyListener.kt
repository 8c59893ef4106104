/*
 * Moves D-pad focus between the access-code screen's views according to the mode given at
 * construction: mode 0 and mode 1 each handle their own keys, and every other mode handles only
 * up. Returning true consumes the key so the default focus search does not move focus as well.
 */
package unnamed

import android.view.KeyEvent
import android.view.View
import com.lorviro.tv.modules.access.AccessCodeActivity
import unnamed.AppUtils2.Companion.isDpadDown
import unnamed.AppUtils2.Companion.isDpadLeft
import unnamed.AppUtils2.Companion.isDpadRight
import unnamed.AppUtils2.Companion.isDpadUp

class AccessCodeKeyListener(
    private val activity: AccessCodeActivity,
    private val mode: Int,
) : View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        // Any mode other than 0 or 1 falls into the else branch, so there only the up key is
        // consumed and all other keys pass through.
        return when (mode) {
            0 -> {
                // 输入框：按右或下键时焦点移到 clEye。
                if (isDpadRight(event!!) || isDpadDown(event)) {
                    activity.binding.clEye.requestFocus()
                    true
                } else {
                    false
                }
            }
            1 -> {
                // Left is checked before down, so if one event were to match both checks, left
                // would win.
                if (isDpadLeft(event!!)) {
                    activity.binding.etAccessCode.requestFocus()
                    true
                } else if (isDpadDown(event)) {
                    activity.binding.tvDone.requestFocus()
                    true
                } else {
                    false
                }
            }
            else -> {
                if (isDpadUp(event!!)) {
                    activity.binding.etAccessCode.requestFocus()
                    true
                } else {
                    false
                }
            }
        }
    }
}
