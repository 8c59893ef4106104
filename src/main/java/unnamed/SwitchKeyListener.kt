package unnamed

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import com.lorviro.tv.modules.login.LoginActivity
import com.lorviro.tv.modules.server.scanDevice.ScanDeviceActivity

/**
 * Keys on the login page's "switch server" button (type 0): down returns to the tabs, confirm
 * opens the server list to pick another server.
 */
class SwitchKeyListener(private val type: Int, private val activity: LoginActivity) : View.OnKeyListener {
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                if (event.action == KeyEvent.ACTION_DOWN) activity.setTabFocus(true)
                return true
            }
            KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                if (event.action == KeyEvent.ACTION_UP) {
                    activity.startActivity(Intent(activity, ScanDeviceActivity::class.java))
                    activity.finish()
                }
                return true
            }
        }
        return false
    }
}
