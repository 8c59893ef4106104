package unnamed

import com.lorviro.base.entity.list.MediaItemList
import com.lorviro.tv.R
import com.lorviro.tv.bean.FilterClassifyTagModel
import com.lorviro.tv.ui.movie_list.BaseMoviesListActivity
import com.lorviro.tv.ui.movie_list.viewmodel.MoviesViewModel
import com.lorviro.tv.widgets.moviesList.MoviesListView

/**
 * mode fixes what emit receives: 0 a ViewSortConfig, 1 one page of items, anything else the filter
 * list. A mismatched value fails the cast.
 */
class MoviesListEmitter(
    private val activity: BaseMoviesListActivity<*, *>,
    private val mode: Int
) : Emitter {
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                val event = value as ViewSortConfig
                activity.moviesListView.setViewType(event.viewType)
                // apply is false here, so nothing loads until onLoadMore below.
                activity.moviesListView.setSortData(event.sortField, event.sortType, apply = false)
                activity.onLoadMore()
            }
            1 -> {
                val items = value as List<MediaItemList>
                val page = (activity.viewModel as MoviesViewModel).params["page"] as? Int
                // Only page 1 replaces the list. Later pages append, and so does a missing page
                // entry.
                if (page == 1) {
                    activity.moviesListView.setMoviesData(items)
                } else {
                    activity.moviesListView.appendMovies(items)
                }
                activity.moviesListView.setCount(
                    ColorResolver.context.resources.getQuantityString(
                        R.plurals.movies_count_s,
                        (activity.viewModel as MoviesViewModel).totalCount,
                        (activity.viewModel as MoviesViewModel).totalCount
                    )
                )
                // Focus is scheduled once, on the first load that returns items. An empty first
                // page leaves firstLoad set, so it is tried again.
                if (activity.firstLoad && items.isNotEmpty()) {
                    activity.scheduleFocus()
                    activity.firstLoad = false
                }
            }
            else -> {
                val filters = value as List<MediaFilterModel>
                activity.moviesListView.setFilterData(filters)
            }
        }
    }
}

/** The list's stored layout and sort (SortSettings); its sort field is sortBy. */
private typealias ViewSortConfig = SortSettings

private val SortSettings.sortField: String get() = sortBy

/** A filter group of the list (FilterClassifyTagModel). */
private typealias MediaFilterModel = FilterClassifyTagModel

/** Sets the sort shown; the list loads with it only through the caller's next load. */
private fun MoviesListView.setSortData(field: String, type: String, apply: Boolean) =
    setSortData(field, type, type == "ASC")

/** A request parameter of the list by key ("page"...). */
private operator fun FilterParamStore.get(key: String): Any? = map[key]

/** Loads the list again from its first page, with the sort just set. */
private fun BaseMoviesListActivity<*, *>.onLoadMore() = onRefresh()

/** Focus goes to the list a moment later (onScrollToNextFocus). */
private fun BaseMoviesListActivity<*, *>.scheduleFocus() = onScrollToNextFocus()
