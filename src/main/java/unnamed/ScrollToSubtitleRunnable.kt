package unnamed

import com.lorviro.tv.modules.detail.dialog.SelectSubtitleStreamDialog

/**
 * Posted after the subtitle list is filled: selects the row of the current subtitle so it shows
 * and takes focus.
 */
class ScrollToSubtitleRunnable(
    private val dialog: SelectSubtitleStreamDialog,
    private val position: Int,
    private val kind: Int,
) : Runnable {
    override fun run() {
        dialog.binding.lvSubtitle.setSelectedPosition(position)
        // The row itself takes focus (the list alone would give it to its first row).
        dialog.binding.lvSubtitle.layoutManager?.findViewByPosition(position)?.requestFocus() ?: dialog.binding.lvSubtitle.requestFocus()
    }
}
