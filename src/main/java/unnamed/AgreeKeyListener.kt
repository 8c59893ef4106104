package unnamed

import android.view.KeyEvent
import android.view.View
import com.lorviro.tv.modules.protocol.UserProtocolActivity

/** Keys on the protocol page's Agree button (type 1): left moves to Exit, up to the text. */
class AgreeKeyListener(private val activity: UserProtocolActivity, private val type: Int) : View.OnKeyListener {
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        if (event.action != KeyEvent.ACTION_DOWN) return false
        return when (keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT -> activity.binding.tvExit.requestFocus()
            KeyEvent.KEYCODE_DPAD_UP -> activity.binding.tvContent.requestFocus()
            else -> false
        }
    }
}
