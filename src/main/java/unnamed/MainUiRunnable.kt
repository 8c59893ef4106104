package unnamed

import android.os.Bundle
import com.lorviro.base.entity.list.MediaAlbumModel
import com.lorviro.player.widget.media.IjkVideoView
import com.lorviro.tv.bean.EpisodeGroup
import com.lorviro.tv.ui.main.MainActivity
import com.lorviro.tv.ui.main.view.HomeItemMediaLibrary
import java.util.concurrent.CopyOnWriteArraySet

/** Deferred UI work; kind selects the task to run. */
internal class MainUiRunnable(
    private val target: Any,
    private val field1: Int,
    private val field2: Any?,
    private val kind: Int,
) : Runnable {

    /**
     * Same runnable with field1 and field2 given in swapped order.
     */
    constructor(target: Any, field2: Any?, field1: Int, kind: Int) : this(target, field1, field2, kind)

    override fun run() {
        // Kinds: 4 refreshes a media row, 1 and any other value show an episode group. (The
        // merged library kinds 0, 2 and 3 — adapter dispatch, player state restore, listener
        // notify — are not posted by the app.)
        // Kinds 0, 2 and 3, which nothing constructs, stand in the kept-out
        // MainUiRunnableUnused.kt.
        when (kind) {
            4 -> {
                val act = target as MainActivity
                val list = field2 as List<MediaAlbumModel>?
                val idx = field1
                val recyclerView = act.binding.tbgListView
                // Returns without touching the list when the row at idx is not a
                // GarbleItemViewHolder holding a HomeItemMediaLibrary.
                val holder = recyclerView.findViewHolderForAdapterPosition(idx) as? MainListAdapter.RowHolder
                val view0 = holder?.garbleItem as? HomeItemMediaLibrary ?: return
                // A null list throws here, only after the view checks passed.
                list!!

                // Get first item GUID for comparison
                val firstItem = (view0.adapter as MediaLibraryAdapter?)?.mList?.let { ListUtils2.firstOrNull(it) as MediaAlbumModel? }

                // Update list
                (view0.adapter as MediaLibraryAdapter?)?.let { adapter ->
                    val oldList = adapter.mList
                    // The diff must run before clearing, because DiffCallback compares against
                    // oldList, the same list instance.
                    val diff = ColorResolver.calculateDiff(DiffCallback(oldList, list, 1))
                    oldList.clear()
                    oldList.addAll(list)
                    diff.dispatchUpdatesTo(DiffDispatchCallback(adapter, 22))
                }

                // Find the new position of the previous first item
                val adapter = view0.adapter as MediaLibraryAdapter?
                var pos = -1
                if (adapter != null) {
                    val names = adapter.mList
                    if (names != null) {
                        val len = names.size
                        var i = 0
                        while (i < len) {
                            val item = names[i] as MediaAlbumModel
                            // Items with a null guid never match, and a null firstItem leaves pos
                            // at -1.
                            if (firstItem != null && item.guid != null && firstItem.guid == item.guid) {
                                pos = i
                                break
                            }
                            i++
                        }
                    }
                }

                // pos stays -1 when the old first item is gone or the list is empty, so nothing is
                // refreshed.
                if (pos >= 0) {
                    (view0.adapter as MediaLibraryAdapter?)?.notifyItemChanged(pos)
                }
            }
            1 -> {
                val fragment = target as EpisodeListFragment
                val groups = field2 as EpisodeGroupAdapter
                // A null items list is shown as empty.
                fragment.showEpisodes(0, (groups.getItem(field1) as EpisodeGroup).items ?: emptyList())
            }
            else -> {
                val fragment = target as SeasonFragment
                val groups = field2 as EpisodeGroupAdapter
                fragment.showEpisodes(0, (groups.getItem(field1) as EpisodeGroup).items)
            }
        }
    }
}
