/*
 * Handles check changes by mode. Mode 0 keeps an AddDeviceActivity port field in step with a
 * switch. Any other mode syncs a Chip with its ChipGroup and then forwards the event to the
 * chip's own listener.
 */
package unnamed

import android.view.KeyEvent
import android.widget.CompoundButton

import com.google.android.material.chip.Chip
import com.lorviro.tv.modules.server.addDevice.AddDeviceActivity

/** The chip's own listener (Chip's private field onCheckedChangeListener). */
private val Chip.onCheckedChangeListener get() = ownCheckedChangeListener

class CheckedChangeDispatcher(private val target: KeyEvent.Callback, private val mode: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        when (mode) {
            0-> {
                val activity = target as AddDeviceActivity
                var port = "5666"
                // Text such as 8080 stays as typed when the switch toggles, while text 5666
                // becomes 5667 when checked and goes back to 5666 when unchecked.
                if (activity.getBinding().etPort.text.toString() != "5666"
                    && activity.getBinding().etPort.text.toString() != "5667") {
                    // A custom port is kept, only the hint follows the switch
                    activity.getBinding().etPort.hint = if (isChecked) "5667" else port
                } else {
                    if (isChecked) {
                        port = "5667"
                    }
                    activity.getBinding().etPort.hint = port
                    activity.getBinding().etPort.setText(port)
                }
            }

            else -> {
                val chip = target as Chip
                val listener = chip.groupListener
                if (listener != null) {
                    val group = listener.group
                    // uncheck receives the group's requireSelection, and listeners are notified
                    // only when check or uncheck reports a change.
                    if (if (isChecked) group.check(chip) else group.uncheck(chip, group.requireSelection)) {
                        group.notifyCheckedChanged()
                    }
                }
                // Forwarded whether or not the chip belongs to a group.
                chip.onCheckedChangeListener?.onCheckedChanged(button, isChecked)
            }
        }
    }
}
