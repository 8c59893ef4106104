package unnamed

import android.content.DialogInterface

/** Closing the subtitle position dialog hides the baseline its opening showed. */
class SubtitlePositionDismissListener : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        SubtitleFragment.currentVideo()?.subtitleController?.closeMovePosition()
    }
}
