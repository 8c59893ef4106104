package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.lorviro.tv.widgets.dialog.SortDialog

/**
 * Scrolls a list to [position] and focuses that row, once the list has laid out its items:
 * [type] 6 is the sort dialog's list, 0 the NAS subtitle file list.
 */
class ScrollToPositionRunnable(private val owner: Any, private val position: Int, private val type: Int) : Runnable {
    override fun run() {
        val list: RecyclerView = when (type) {
            6 -> (owner as SortDialog).binding.rlSort
            else -> (owner as NasSubtitleFileFragment).binding.rlFiles
        }
        list.scrollToPosition(position)
        list.post {
            list.findViewHolderForAdapterPosition(position)?.itemView?.requestFocus()
        }
    }
}
