package unnamed

import android.view.View
import com.lorviro.tv.modules.home.dialog.PlayMenuDialog

/** Click on entry [action] of the continue-watching menu: tells the dialog's callback and closes it. */
class PlayMenuClickListener(private val dialog: PlayMenuDialog, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.callback?.onMenuClick(dialog, action)
        dialog.dismiss()
    }
}
