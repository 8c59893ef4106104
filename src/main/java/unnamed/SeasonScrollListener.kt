package unnamed

import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.recyclerview.widget.RecyclerView

/**
 * Selection in the season strip: the selected season label is marked selected, the others not.
 */
class SeasonScrollListener(private val kind: Int) : OnChildViewHolderSelectedListener() {

    override fun onChildViewHolderSelected(
        parent: RecyclerView,
        child: RecyclerView.ViewHolder?,
        position: Int,
        subposition: Int,
    ) {
        for (i in 0 until parent.childCount) {
            val view = parent.getChildAt(i)
            view.isActivated = view == child?.itemView
        }
    }
}
