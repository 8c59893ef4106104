package unnamed

import android.content.DialogInterface
import com.lorviro.tv.modules.media.titletrailer.TitleTrailerPickerDialog

/**
 * One listener serves the title/trailer picker dialog (kind 1). The value of kind picks the branch, and target must be the
 * matching type or the cast throws ClassCastException.
 */
class DialogShowListener2(
    val kind: Int,
    val target: Any?,
) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
        when (kind) {
            1 -> {
                val picker = target as TitleTrailerPickerDialog
                var minutes = 0
                var seconds = 0
                picker.playConfig?.run {
                    // Splits stored seconds into minutes and seconds, e.g. 95 gives 1 min 35 s.
                    // Picking reads skipOpening; otherwise skipEnding is used.
                    minutes =
                        (NumberUtils.intOrZero(if (picker.isPicking) skipOpening else skipEnding) / 60)
                    seconds =
                        (NumberUtils.intOrZero(if (picker.isPicking) skipOpening else skipEnding) % 60)
                }

                // A zero or missing config falls back to selectedIndex, which is also read as
                // seconds.
                if (minutes <= 0 && seconds <= 0) {
                    minutes = (picker.selectedIndex / 60)
                    seconds = (picker.selectedIndex % 60)
                }

                picker.binding.titleMinutePicker.setSelectedPosition(minutes + 252)
                picker.binding.titleSecondPicker.setSelectedPosition(seconds + 1502)
                picker.applyUnitStyles(true)
            }

            // The login (0) and title/trailer setting (2) branches of the first commit are gone:
            // nothing builds them.
            else -> Unit
        }
    }
}
