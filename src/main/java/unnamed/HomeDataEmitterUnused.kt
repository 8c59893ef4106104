/*
 * The first commit's versions of members of HomeDataEmitter that the build does not hold as they
 * were (emit), kept out of the build (see the README): the built HomeDataEmitter has its own emit;
 * they need names that exist nowhere here, or that the tree's classes lack or hide: PlayListItem,
 * ClassifyListItem, plainInstance, MainActivityRunnable, ListDiffer<*>.list, RecyclerView.I,
 * GarbleItemViewHolder, garbleItem, vD, ListUpdateHandler, RecyclerView.m0, BeanMedia, items. It
 * keeps the class's first-commit name.
 *
 * Of emit, kind 2 (the media library sections) stands as it was in the built HomeDataEmitter and is
 * not repeated here.
 */
package unnamed

import com.lorviro.tv.ui.main.MainActivity
import com.lorviro.tv.ui.main.view.HomeItemClassifyView
import com.lorviro.tv.ui.main.view.HomeItemPlayListView
import com.lorviro.tv.ui.main.viewmodel.HomeViewModel

class HomeDataEmitter(
    private val activity: MainActivity,
    private val kind: Int,
) : Emitter {
    override suspend fun emit(value: Any) {
        when (kind) {

            // rebuild the whole home list
            0 -> {
                val initialData = value as HomeInitialData
                val videoClassifies = (activity.viewModel as HomeViewModel).classifies
                val items = mutableListOf<Any>()
                // The play list row is added only when non-empty, so row 0 holds either the play
                // list or the media library.
                val playList = initialData.playList.takeIf { it.isNotEmpty() }
                if (null != playList) {
                    items.add(PlayListItem(playList))
                }
                val fileList = initialData.mediaGallery
                items.add(MediaLibraryItem(fileList))
                items.add(ClassifyListItem(videoClassifies))
                // This row always goes last, and kind 2 inserts new sections just before it.
                items.add(CommonHelper.plainInstance)

                activity.adapter?.setItems(items)

                // The delayed list job runs only on the first rebuild. The flag is cleared
                // afterwards, so later rebuilds skip it.
                if (activity.isFirstResume) {
                    val listJob = MainActivityRunnable(activity, 1)
                    activity.binding.tbgListView.postDelayed(listJob, 500)
                }
                activity.isFirstResume = false
            }

            // refresh the classify row in place
            1 -> {
                val adapter = activity.adapter
                adapter?.items?.forEachIndexed { index, item ->
                    if (item is ClassifyListItem) {
                        val videoClassifies = (activity.viewModel as HomeViewModel).classifies
                        item.list = videoClassifies
                        val holder = activity.binding.tbgListView.I(index)
                        if (null != holder) {
                            val garbleItem = (holder as GarbleItemViewHolder).garbleItem
                            if (garbleItem is HomeItemClassifyView) {
                                val childRecyclerView = garbleItem.recyclerView
                                val childAdapter = garbleItem.adapter as ClassifyAdapter?
                                if (childAdapter != null) {
                                    val oldList = childAdapter.items
                                    val diffResult =
                                        vD.l(DiffCallback(oldList, videoClassifies, 0))
                                    // The diff is taken while oldList still holds the previous
                                    // entries. It is applied only after the list is refilled.
                                    oldList.clear()
                                    oldList.addAll(videoClassifies)
                                    diffResult.a(ListUpdateHandler(27, childAdapter))
                                }
                                childRecyclerView?.m0(0)
                            }
                        }
                    }
                }
            }

            // keep the play list row in sync
            else -> {
                val playList = value as List<BeanMedia>
                val adapter = activity.adapter
                val firstItem = adapter?.getItem(0)
                if (firstItem is PlayListItem) {
                    // An empty play list removes the play list row instead of leaving it empty.
                    if (playList.isEmpty()) {
                        activity.adapter?.removeItem(0)
                    } else {
                        // A row with a holder is updated in place. Otherwise only the model
                        // changes, and notifyItemChanged rebinds the row.
                        val holder = activity.binding.tbgListView.I(0)
                        if (null != holder) {
                            firstItem.items = playList
                            val garbleItem = (holder as GarbleItemViewHolder).garbleItem
                            (garbleItem as? HomeItemPlayListView)?.updateList(playList)
                        } else {
                            firstItem.items = playList
                            activity.adapter?.notifyItemChanged(0)
                        }
                    }
                } else {
                    // As in kind 0, a play list row is created only for a non-empty list.
                    if (playList.isNotEmpty()) {
                        val listAdapter = activity.adapter
                        if (listAdapter != null) {
                            val newItem = PlayListItem(playList)
                            listAdapter.items.add(0, newItem)
                            listAdapter.notifyItemInserted(0)
                        }
                    }
                }
            }
        }
    }
}
