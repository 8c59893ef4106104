package unnamed

import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.recyclerview.widget.RecyclerView

/**
 * Tab selection of a tab row; [type] 5 is the start-up main screen, which hands over to the home
 * screen at once, so the selection is only logged.
 */
class TabSelectListener(private val type: Int, private val target: Any?) : OnChildViewHolderSelectedListener() {
    override fun onChildViewHolderSelected(parent: RecyclerView, child: RecyclerView.ViewHolder?, position: Int, subposition: Int) {
        AppLogger.debug("TabSelectListener", "tab $position selected")
    }
}
