package unnamed

import android.content.DialogInterface
import com.lorviro.tv.modules.account.AccountManagerActivity
import com.lorviro.tv.modules.login.LoginActivity
import com.lorviro.tv.modules.media.titletrailer.TitleTrailerPickerDialog
import com.lorviro.tv.widgets.play.dialog.SearchSubtitleDialog

/**
 * Dismiss of a dialog, by [type]: 0 shows the account list again (the logout dialog had dimmed
 * it), 3 brings back the subtitle search after its language
 * picker, 4 ends the picking of the title/trailer time.
 */
class DismissListener(private val type: Int, private val target: Any) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        when (type) {
            0 -> (target as AccountManagerActivity).binding.clContent.alpha = 1f
            3 -> (target as SearchSubtitleDialog).show()
            4 -> (target as TitleTrailerPickerDialog).isPicking = false
        }
    }
}
