package unnamed

import com.lorviro.base.entity.list.MediaItemList

/** What a media list view reports to its screen. */
interface MoviesHandleListener {
    fun onFilterClick(tags: String) {}
    fun onSettingChanged(key: String, value: String) {}
    fun onCollect() {}
    fun onPlay() {}
    fun onItemClick(item: MediaItemList) {}
    fun onLoadMore() {}
}
