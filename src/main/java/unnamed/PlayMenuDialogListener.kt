package unnamed

import com.lorviro.tv.modules.home.dialog.PlayMenuDialog

/**
 * Told which entry of the continue-watching menu was chosen: 0 play, 1 watched/unwatched,
 * 2 favorite/unfavorite, 3 details, 4 play from the beginning.
 */
interface PlayMenuDialogListener {
    fun onMenuClick(dialog: PlayMenuDialog, action: Int)
}
