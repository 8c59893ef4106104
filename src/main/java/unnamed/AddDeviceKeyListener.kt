/*
 * Routes D-pad presses between the fields of the add-device screen, with one listener per
 * focusable view and mode choosing which view it serves. Mode 0 swallows up and moves down to the
 * port field. Mode 1 sends up, right and down to the host field, the protocol area and the connect
 * control. Any other mode handles only up, back to the port field.
 */
package unnamed

import android.view.KeyEvent
import android.view.View
import com.lorviro.tv.databinding.ActivityAddDeviceBinding
import com.lorviro.tv.modules.server.addDevice.AddDeviceActivity

class AddDeviceKeyListener(
    val activity: AddDeviceActivity,
    val mode: Int,
) : View.OnKeyListener {
    /**
     * Returns true only when the key was swallowed or moved focus, so false lets the view's
     * default key handling run. The event is asserted non-null, so a null event throws.
     */
    override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
        val activity = this.activity
        var consumed = false
        when (mode) {
            0 -> {
                val defaultIndex = AddDeviceActivity.INDEX_NONE
                // Up is swallowed, down moves to the port field
                if (!AppUtils2.isDpadUp(event!!)) {
                    if (!AppUtils2.isDpadDown(event)) {
                        // Keys other than up and down go unconsumed.
                        return consumed
                    }
                    (activity.binding as ActivityAddDeviceBinding).etPort.requestFocus()
                }
                consumed = true
            }
            1 -> {
                val defaultIndex2 = AddDeviceActivity.INDEX_NONE
                if (AppUtils2.isDpadUp(event!!)) {
                    (activity.binding as ActivityAddDeviceBinding).etIpHost.requestFocus()
                } else if (AppUtils2.isDpadRight(event)) {
                    (activity.binding as ActivityAddDeviceBinding).clProtocol.requestFocus()
                } else if (AppUtils2.isDpadDown(event)) {
                    (activity.binding as ActivityAddDeviceBinding).tvConnect.requestFocus()
                } else {
                    // Any other key, such as left, is left to default handling.
                    return consumed
                }
                consumed = true
            }
            else -> {
                val defaultIndex3 = AddDeviceActivity.INDEX_NONE
                if (AppUtils2.isDpadUp(event!!)) {
                    (activity.binding as ActivityAddDeviceBinding).etPort.requestFocus()
                    consumed = true
                }
            }
        }
        return consumed
    }
}
