package unnamed

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorviro.base.entity.detail.ActorModel
import com.lorviro.trbox.widget.TrBoxListRecyclerView

/**
 * The members row of a detail page: [titleView] above a horizontal [listView] of actors. An empty
 * member list hides both.
 */
class TrBoxMembersView(val listView: TrBoxListRecyclerView, val titleView: TextView) {

    /** Created on the first non-empty member list. */
    var adapter: DetailAdapter? = null

    fun setMembers(actors: List<*>) {
        // An empty list hides both views and returns before any adapter is created or updated.
        if (actors.isEmpty()) {
            titleView.gone()
            listView.gone()
            return
        }
        // The adapter and the list's layout settings are set up once, on the first non-empty list.
        if (adapter == null) {
            val actorAdapter = DetailAdapter(0)
            // A click on an actor opens the person page; a missing guid is sent as "".
            actorAdapter.onItemListener = object : ItemClickListener {
                override fun onItemClick(view: View?, position: Int) {
                    val actor = actorAdapter.getItem(position) as ActorModel
                    MediaUtils2.openByType(view!!.context, "Person", actor.personGUID ?: "", null)
                }
            }
            adapter = actorAdapter
            listView.setOrientation(LinearLayoutManager.HORIZONTAL)
            listView.setLeftAndRightLimitInRecyclerView(true)
            listView.addItemDecoration(GridSpacingItemDecoration(50.dpToPixels(), 0, 0))
            listView.adapter = actorAdapter
        }
        titleView.visible()
        listView.visible()
        adapter?.submitList(actors)
        listView.scrollToPosition(0)
    }

    /** Empties the row and hides it, for a page that switches to another season. */
    fun clear() {
        listView.rvPreFocusedChild = null
        adapter?.clear()
        titleView.hide()
        listView.hide()
    }
}
