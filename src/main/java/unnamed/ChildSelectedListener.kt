package unnamed

import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.tv.widgets.play.TrimPlayerView
import com.lorviro.tv.widgets.tab.FragmentTabView

/** Selecting a tab (kind 3) shows its page and marks it selected. */
class ChildSelectedListener(private val kind: Int, private val view: TrimPlayerView) : OnChildViewHolderSelectedListener() {
    override fun onChildViewHolderSelected(parent: RecyclerView, child: RecyclerView.ViewHolder?, position: Int, subposition: Int) {
        if (position < 0) return
        // Leanback reports the first selection from inside a layout pass, where the adapter may not notify.
        if (parent.isComputingLayout) parent.post { view.tabAdapter?.select(position) } else view.tabAdapter?.select(position)
        FragmentTabView.selectTab(view.binding.tabPageView, position)
    }
}
