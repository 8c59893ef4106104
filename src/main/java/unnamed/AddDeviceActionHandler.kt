package unnamed

import android.view.KeyEvent
import android.view.View
import com.lorviro.tv.modules.server.addDevice.AddDeviceActivity

/**
 * Actions of the add-device form (type 4): focus look of the protocol row, the protocol switch,
 * confirm moving on from one field to the next, and the connect button (AddDeviceAction).
 */
class AddDeviceActionHandler(private val type: Int, private val activity: AddDeviceActivity) {

    fun processProtocolFocus(view: View, hasFocus: Boolean) {
        val scale = if (hasFocus) 1.05f else 1.0f
        view.animate().scaleX(scale).scaleY(scale).setDuration(150).start()
        view.isSelected = hasFocus
    }

    fun processProtocolSwitch() {
        AddDeviceAction(activity, 0).invoke()
    }

    /** Confirm in the address field moves on to the port. */
    fun processIpHostInput(keyCode: Int, event: KeyEvent) {
        if (isConfirm(keyCode, event)) activity.binding.etPort.requestFocus()
    }

    /** Confirm in the port field moves on to the connect button. */
    fun processPortInput(keyCode: Int, event: KeyEvent) {
        if (isConfirm(keyCode, event)) activity.binding.tvConnect.requestFocus()
    }

    /** Up from the connect button goes back to the protocol row. */
    fun processConnectButtonInput(keyCode: Int, event: KeyEvent) {
        if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            activity.binding.clProtocol.requestFocus()
        }
    }

    fun processConnectAction() {
        AddDeviceAction(activity, 1).invoke()
    }

    private fun isConfirm(keyCode: Int, event: KeyEvent): Boolean =
        event.action == KeyEvent.ACTION_UP &&
            (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER)
}
