package unnamed

import com.lorviro.tv.ui.main.adapter.movies.base.BaseMoviesAdapter

/**
 * Actions of a movie list page: the buttons of the selected movie, a selection in the list, and
 * the filter bar (tag chosen, setting changed, reload, open the list of an item). An
 * implementation overrides the actions its page offers.
 */
interface FilterCallback {
    fun onFavoriteMovie() {}
    fun onWatchMovie() {}
    fun onPlayMovie() {}
    fun onHandleSelectItem(action: String?, item: Any?, position: Int) {}
    fun updateFavorite(group: String, tag: String) {}
    fun putSetting(key: String, value: String) {}
    fun refreshFavorites() {}
    fun openMediaList(adapter: BaseMoviesAdapter, position: Int) {}
}
