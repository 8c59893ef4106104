package unnamed

import com.lorviro.trbox.widget.TrBoxGarbleItem
import com.lorviro.tv.ui.main.MainActivity

/**
 * Posted on the home list.
 * 0: Back pressed inside the list: scroll back to the first row and focus it.
 * 1: after the first load: focus the first row.
 */
class ReturnToTopRunnable(private val activity: MainActivity, private val type: Int) : Runnable {
    override fun run() {
        val list = activity.binding.tbgListView
        when (type) {
            0 -> {
                list.scrollToPosition(0)
                list.post { focusFirstRow() }
            }
            else -> focusFirstRow()
        }
    }

    private fun focusFirstRow() {
        val holder = activity.binding.tbgListView.findViewHolderForAdapterPosition(0) ?: return
        val row = holder.itemView as? TrBoxGarbleItem ?: return
        (row.findFirstFocusableChild() ?: row).requestFocus()
    }
}
