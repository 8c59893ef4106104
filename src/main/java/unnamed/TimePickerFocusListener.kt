/*
 * Arrow keys on the intro/outro time picker: RIGHT on the minute column (18) moves to the seconds
 * column, LEFT on the seconds column (19) moves back, LEFT on the minute column applies the time
 * and closes the picker; RIGHT on the seconds column is swallowed, up and down scroll the column.
 */
package unnamed

import android.view.View
import com.lorviro.tv.modules.media.titletrailer.TitleTrailerPickerDialog

class TimePickerFocusListener(private val dialog: TitleTrailerPickerDialog, private val values: Any?, private val kind: Int) :
    FocusDirectionListener {
    override fun onFocusDirection(direction: Int, position: Int): Boolean = when (direction) {
        View.FOCUS_RIGHT -> {
            if (kind == 18) dialog.applyUnitStyles(false)
            true
        }
        View.FOCUS_LEFT -> {
            // LEFT from the minute column applies the picked time and closes the picker.
            if (kind == 19) dialog.applyUnitStyles(true) else dialog.closePicker(true)
            true
        }
        else -> false
    }
}
