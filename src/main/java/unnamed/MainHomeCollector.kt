/*
 * Collects home-screen flow values into the main activity's adapter; kind picks whether the value
 * is the home data, a recent-items signal, a map of library albums or the playlist row. The home
 * list is ordered as an optional playlist row, the library header, the recent row, then a
 * load-more row that must stay last. Album rows are inserted just before the load-more row, and
 * the playlist row is expected at index 0.
 */
package unnamed

import com.lorviro.base.entity.list.MediaAlbumModel
import com.lorviro.base.entity.list.MediaItemList
import com.lorviro.base.entity.list.PlayListItemModel
import com.lorviro.tv.ui.main.MainActivity
import com.lorviro.tv.ui.main.view.HomeItemClassifyView
import com.lorviro.tv.ui.main.view.HomeItemPlayListView
import kotlinx.coroutines.flow.FlowCollector

/**
 * 主页 Flow 收集器。
 */
internal class MainHomeCollector(
    private val activity: MainActivity,
    private val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> collectHomeData(value, activity)
            1 -> collectRecentData(value, activity)
            2 -> collectAlbumsMap(value, activity)
            else -> collectAlbumsList(value, activity)
        }
    }
}

@Suppress("UNCHECKED_CAST", "UNUSED_ANONYMOUS_PARAMETER")
private fun collectHomeData(value: Any?, a: MainActivity) {
    value as HomeData

    val viewModel = a.viewModel

    val list = arrayListOf<Any>()
    // The playlist row is added only when there are items, so later updates check index 0 before
    // replacing it.
    value.playListItems.takeIf { it.isNotEmpty() }?.let { list.add(PlayListSection(it)) }
    list.add(MediaLibraryHeader(value.libraryItems))
    list.add(HomeRecentItem(viewModel.recentItems))
    list.add(HomeLoadMoreItem)
    a.homeAdapter?.setList(list)

    // The delayed runnable is posted only on the first emission, and the flag is cleared even when
    // there is no adapter.
    if (a.isFirstLoad) {
        a.binding.tbgListView.postDelayed(ReturnToTopRunnable(a, 1), 500L)
    }
    a.isFirstLoad = false

}

@Suppress("CyclomaticComplexMethod", "UNCHECKED_CAST", "UNUSED_ANONYMOUS_PARAMETER")
private fun collectRecentData(value: Any?, a: MainActivity) {
    val adapter = a.homeAdapter ?: return

    // 只刷新最近观看所在的 position
    adapter.mList?.forEachIndexed { index, item ->
        if (item is HomeRecentItem) {
            // The emitted value is not used; the row is refreshed from the view model's current
            // recentItems.
            val recentItems = a.viewModel.recentItems
            item.list = recentItems
            val recyclerView = a.binding.tbgListView.findViewHolderForAdapterPosition(index)
            if (recyclerView != null) {
                ((recyclerView as GarbleViewHolder).garbleItem as? HomeItemClassifyView)
                    ?.let { classifyView ->
                        (classifyView.adapter as HomeClassifyAdapter?)?.let { classifyAdapter ->
                            val oldList = classifyAdapter.mList
                            // The diff is computed while oldList still holds the previous items.
                            // The list is then replaced in place and the updates are dispatched,
                            // so these steps must keep this order.
                            val util = CommonUtils.calculateDiff(DiffCallback(oldList, recentItems, 0))
                            oldList.clear()
                            oldList.addAll(recentItems)
                            util.dispatchUpdatesTo(AdapterCallback(27, classifyAdapter))
                        }
                        classifyView.recyclerView?.scrollToPosition(0)
                    }

            }
        }
    }
}

@Suppress("UNCHECKED_CAST", "UNUSED_ANONYMOUS_PARAMETER")
private fun collectAlbumsMap(value: Any?, a: MainActivity) {
    val albumItems = (value as Map<MediaAlbumModel, Any?>).map {
        MediaLibraryAlbum(it.key, it.value as List<MediaItemList>)
    }.toList()

    val adapter = a.homeAdapter
    if (adapter != null) {
        val list = adapter.mList
        // 插到最后一项（加载更多）之前
        val position = list.size - 1
        // Example: rows header, recent and load-more give position 2, so the albums go in at index
        // 2 and load-more stays last. An empty list gives -1, and the insert falls back to
        // list.size.
        if (!albumItems.isNullOrEmpty()) {
            val insertAt = if (position in 0..list.size) position else list.size
            list.addAll(insertAt, albumItems)
            adapter.notifyItemRangeInserted(insertAt, albumItems.size)
        }
    }

    // The paging flag is cleared on every emission, even when nothing was inserted or there is no
    // adapter.
    a.pagingLoader?.isLoading = false
}

@Suppress("UNCHECKED_CAST", "UNUSED_ANONYMOUS_PARAMETER")
private fun collectAlbumsList(value: Any?, a: MainActivity) {
    value as List<PlayListItemModel>
    val adapter = a.homeAdapter ?: return

    val firstItem = adapter.getItemOrNull(0)
    if (firstItem is PlayListSection) {
        if (value.isEmpty()) {
            adapter.removeItem(0)
        } else {
            val recyclerView = a.binding.tbgListView.findViewHolderForAdapterPosition(0)
            // When a holder is present at index 0, its view is updated directly. Otherwise only
            // the model changes, and the row is rebound through notifyItemChanged.
            if (recyclerView != null) {
                firstItem.playList = value
                ((recyclerView as GarbleViewHolder).garbleItem as? HomeItemPlayListView)?.updateList(value)
            } else {
                firstItem.playList = value
                adapter.notifyItemChanged(0)
            }
        }
    } else {
        // An empty list with no playlist row changes nothing.
        if (value.isNotEmpty()) {
            adapter.mList.add(0, PlayListSection(value))
            adapter.notifyItemInserted(0)
        }
    }

}
