package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.lorviro.tv.modules.list.folder.FolderListActivity

/** Scrolling the old folder list collapses its header while the list is away from the top. */
class ListViewListener(private val type: Int, private val activity: FolderListActivity) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val atTop = !recyclerView.canScrollVertically(-1)
        if (atTop != activity.isExpanded) FolderListActivity.animateToggle(activity)
    }
}
