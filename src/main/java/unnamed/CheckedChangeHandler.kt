/*
 * Handles a checked change in one of two ways, picked by type. Type 0 switches the port field of
 * an AddDeviceActivity between 5666 and 5667. Any other type passes a Chip's change to its chip
 * group and then to the chip's own listener.
 */
package unnamed

import android.view.KeyEvent
import android.widget.CompoundButton
import com.google.android.material.chip.Chip
import com.lorviro.tv.databinding.ActivityAddDeviceBinding
import com.lorviro.tv.modules.server.addDevice.AddDeviceActivity

class CheckedChangeHandler(
    val owner: KeyEvent.Callback,
    val type: Int
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (type) {
            0 -> {
                val activity = owner as AddDeviceActivity
                val binding = activity.binding as ActivityAddDeviceBinding
                // A port still at either default follows the switch, so 5666 becomes 5667 when
                // checked. A custom port is kept, and only the hint changes.
                if (binding.etPort.text.toString() == "5666" || binding.etPort.text.toString() == "5667") {
                    binding.etPort.hint = if (isChecked) "5667" else "5666"
                    binding.etPort.setText(if (isChecked) "5667" else "5666")
                } else {
                    binding.etPort.hint = if (isChecked) "5667" else "5666"
                }
            }

            else -> {
                val chip = owner as Chip
                val internalListener = chip.groupListener
                if (internalListener != null) {
                    val group = internalListener.group
                    // The group is notified only when check or uncheck reports a change. Uncheck
                    // also gets the group's selectionRequired flag.
                    if (if (isChecked) group.check(chip) else group.uncheck(chip, group.selectionRequired)) {
                        group.notifyCheckedChanged()
                    }
                }
                val listener = chip.ownCheckedChangeListener
                if (listener != null) {
                    listener.onCheckedChanged(buttonView, isChecked)
                }
            }
        }
    }
}
