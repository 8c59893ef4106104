package unnamed

import android.view.KeyEvent
import android.view.View
import com.lorviro.tv.ui.protocol.AgreementActivity
import com.lorviro.tv.ui.protocol.AgreementActivity.Companion.handleButtonKey

/**
 * D-pad handling on the agreement screen, per view group: 0 the terms/privacy links (down goes
 * to the buttons), 1 the scroll arrows (down goes to Agree), 2 the bottom buttons
 * (AgreementActivity.handleButtonKey).
 */
class AgreementKeyListener(private val activity: AgreementActivity, private val group: Int) : View.OnKeyListener {
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        if (event.action != KeyEvent.ACTION_DOWN) return false
        return when (group) {
            0 -> if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                activity.binding.tvDisagree.requestFocus()
                true
            } else false
            1 -> if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                activity.binding.tvAgree.requestFocus()
                true
            } else false
            else -> activity.handleButtonKey(v, event)
        }
    }
}
