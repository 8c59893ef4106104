/*
 * Arrow keys on the intro/outro time picker: RIGHT on the minute column (18) moves to the seconds
 * column, LEFT on the seconds column (19) moves back; the other side keys are swallowed at the
 * edges, up and down scroll the column.
 */
package unnamed

import android.view.View
import com.lorviro.tv.modules.media.titletrailer.TitleTrailerPickerDialog

class AppVersionInfo(private val dialog: TitleTrailerPickerDialog, private val values: Any?, private val kind: Int) :
    FocusDirectionListener {
    override fun onFocusDirection(direction: Int, position: Int): Boolean = when (direction) {
        View.FOCUS_RIGHT -> {
            if (kind == 18) dialog.applyUnitStyles(false)
            true
        }
        View.FOCUS_LEFT -> {
            if (kind == 19) dialog.applyUnitStyles(true)
            true
        }
        else -> false
    }
}
