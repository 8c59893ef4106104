package unnamed

import com.lorviro.tv.modules.detail.dialog.SelectAudioStreamDialog

/**
 * Posted after the audio list is filled: selects the row of the current stream so it shows and
 * takes focus.
 */
class ScrollToAudioRunnable(
    private val dialog: SelectAudioStreamDialog,
    private val position: Int,
    private val kind: Int,
) : Runnable {
    override fun run() {
        dialog.binding.lvAudio.setSelectedPosition(position)
        // The row itself takes focus (the list alone would give it to its first row).
        dialog.binding.lvAudio.layoutManager?.findViewByPosition(position)?.requestFocus() ?: dialog.binding.lvAudio.requestFocus()
    }
}
