package unnamed

import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.tv.modules.main.activity.MainActivity

/**
 * Selection on a tab row. Type 5 (start-up main screen): moving the selection to a tab shows that
 * tab's page in the pager.
 */
class TabSelectListener(private val type: Int, private val target: Any) : OnChildViewHolderSelectedListener() {
    override fun onChildViewHolderSelected(
        parent: RecyclerView,
        child: RecyclerView.ViewHolder?,
        position: Int,
        subposition: Int
    ) {
        when (type) {
            5 -> {
                if (position < 0) return
                val activity = target as MainActivity
                val pager = activity.binding.homeVp
                if (pager.currentItem != position) pager.currentItem = position
            }
        }
    }
}
