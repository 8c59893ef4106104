package unnamed

import com.lorviro.tv.ui.main.adapter.movies.base.BaseMoviesAdapter

/**
 * Callbacks of a movie list view to its screen: item clicks, the media buttons (play, favorite,
 * watched), filter and option changes, paging. All have empty defaults.
 */
interface OnMoviesHandle {
    fun onItemClick(adapter: BaseMoviesAdapter, position: Int) {}

    fun onPlay() {}

    fun onFavorite() {}

    fun onWatched() {}

    /** A filter tag was picked: group is the filter column, tag the value. */
    fun onFilterSelected(group: String, tag: String) {}

    /** Reload the list from the first page. */
    fun onRefresh() {}

    /** A display option (view type, sort) changed. */
    fun onOptionChanged(key: String, value: String) {}

    /** The list scrolled near its end. */
    fun loadMore() {}

    fun onFilterChanged(key: String, value: String) = onFilterSelected(key, value)

    /** A named event from the list, e.g. ("view_type", "list"). */
    fun onEvent(key: String, value: Any?) {
        if (value is String) onOptionChanged(key, value)
    }

    /** Click on an item's action (poster, play button...). */
    fun onHandleSelectItem(action: String?, item: Any?, position: Int) {}

    fun onPlayMovie() = onPlay()

    fun onFavoriteMovie() = onFavorite()

    fun onWatchMovie() = onWatched()
}
