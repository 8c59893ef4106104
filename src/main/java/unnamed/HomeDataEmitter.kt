/*
 * Applies one kind of update to the MainActivity's home list, with the kind fixed when the object
 * is built. Kind 0 rebuilds every row, kind 1 refreshes the classify row in place, kind 2 inserts
 * media library sections before the last row, and any other kind keeps the play list row at
 * position 0 in sync. Each branch casts `value` to the type its kind expects, so a value of the
 * wrong type throws ClassCastException. All branches work on the shared `activity.adapter` items,
 * and some also touch `isFirstResume` or `scrollListener`.
 */
package unnamed

import com.lorviro.base.entity.list.MediaAlbumModel
import com.lorviro.base.entity.list.MediaItemList
import com.lorviro.base.entity.list.PlayListItemModel
import com.lorviro.tv.ui.main.MainActivity
import com.lorviro.tv.ui.main.view.HomeItemClassifyView
import com.lorviro.tv.ui.main.view.HomeItemPlayListView

class HomeDataEmitter(
    private val activity: MainActivity,
    private val kind: Int,
) {

    suspend fun emit(value: Any) {
        when (kind) {

            // rebuild the whole home list
            0 -> {
                val initialData = value as HomeInitialData
                val videoClassifies = activity.viewModel.classifies
                val items = mutableListOf<Any>()
                // An empty play list adds no PlayListSection row, so a play list row can only sit
                // at index 0; the last branch depends on this when it checks item 0.
                val playList = initialData.playList.takeIf { it.isNotEmpty() }
                if (null != playList) {
                    items.add(PlayListSection(playList))
                }
                val fileList = initialData.mediaGallery
                items.add(MediaLibraryItem(fileList))
                items.add(ClassifyData(videoClassifies))
                // The footer is always added last, and kind 2 inserts its rows just before it.
                items.add(MainListAdapter.FOOTER)

                activity.adapter?.setItems(items)

                // The scroll is posted 500 ms after the first rebuild only, and the flag is
                // cleared on every rebuild so later rebuilds do not post it again.
                if (activity.isFirstResume) {
                    val listJob = ReturnToTopRunnable(activity, 1)
                    activity.binding.tbgListView.postDelayed(listJob, 500)
                }
                activity.isFirstResume = false
            }

            // refresh the classify row in place
            1 -> {
                val adapter = activity.adapter
                // Every ClassifyData row gets the new list, whether or not it is on screen.
                adapter?.items?.forEachIndexed { index, item ->
                    if (item is ClassifyData) {
                        val videoClassifies = activity.viewModel.classifies
                        item.list = videoClassifies
                        // The holder is null when the row is not laid out; then only the model's
                        // list changes, and it is bound later.
                        val holder = activity.binding.tbgListView.findViewHolderForAdapterPosition(index)
                        if (null != holder) {
                            val garbleItem = (holder as MainListAdapter.RowHolder).garbleItem
                            if (garbleItem is HomeItemClassifyView) {
                                val childRecyclerView = garbleItem.recyclerView
                                val childAdapter = garbleItem.adapter as ClassifyAdapter?
                                if (childAdapter != null) {
                                    val oldList = childAdapter.items
                                    // The diff is worked out before the clear because oldList is
                                    // the child adapter's own list object and is emptied and
                                    // refilled in place.
                                    val diffResult =
                                        androidx.recyclerview.widget.DiffUtil.calculateDiff(DiffCallback(oldList, videoClassifies, 0))
                                    oldList.clear()
                                    oldList.addAll(videoClassifies)
                                    diffResult.dispatchUpdatesTo(DiffDispatchCallback(childAdapter, 27))
                                }
                                childRecyclerView?.scrollToPosition(0)
                            }
                        }
                    }
                }
            }

            // append media library sections before the last row
            2 -> {
                val map = value as Map<MediaAlbumModel, *>
                val list = map.map {
                    MediaLibraryListItem(it.key, it.value as List<MediaItemList>)
                }
                val insertList = list.toList()
                val adapter = activity.adapter
                if (adapter != null) {
                    val items = adapter.items
                    // Points at the last row, the footer. With 4 rows the sections go in at 3 and
                    // push the footer to the end; with no rows it is -1, which is outside 0..0, so
                    // the insert falls back to index 0.
                    val startPosition = items.size - 1
                    if (insertList.isNotEmpty()) {
                        val insertIndex = if (startPosition in 0..items.size) {
                            startPosition
                        } else {
                            items.size
                        }
                        items.addAll(insertIndex, insertList)
                        adapter.notifyItemRangeInserted(insertIndex, insertList.size)
                    }
                }
                // The loading flag is reset even when nothing was inserted or there is no adapter.
                activity.scrollListener?.isLoading = false
            }

            // keep the play list row in sync
            else -> {
                val playList = value as List<PlayListItemModel>
                val adapter = activity.adapter
                val firstItem = adapter?.getItem(0)
                if (firstItem is PlayListSection) {
                    // An empty list removes the existing play list row.
                    if (playList.isEmpty()) {
                        activity.adapter?.removeItem(0)
                    } else {
                        // A visible row is updated through its view without rebinding; an
                        // off-screen row gets the new list and a change notice.
                        val holder = activity.binding.tbgListView.findViewHolderForAdapterPosition(0)
                        if (null != holder) {
                            firstItem.playList = playList
                            val garbleItem = (holder as MainListAdapter.RowHolder).garbleItem
                            (garbleItem as? HomeItemPlayListView)?.updateList(playList)
                        } else {
                            firstItem.playList = playList
                            activity.adapter?.notifyItemChanged(0)
                        }
                    }
                } else {
                    // With no play list row yet, a non-empty list is put in as a new row 0.
                    if (playList.isNotEmpty()) {
                        val listAdapter = activity.adapter
                        if (listAdapter != null) {
                            val newItem = PlayListSection(playList)
                            listAdapter.items.add(0, newItem)
                            listAdapter.notifyItemInserted(0)
                        }
                    }
                }
            }
        }
    }
}
