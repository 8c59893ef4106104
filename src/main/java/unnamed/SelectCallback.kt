package unnamed

import com.lorviro.tv.modules.list.movieList.MovieListActivity

/**
 * Selection callback: the old movie list's filter bar (type 0: a filter group was picked, the
 * list reloads with it; type 1: the saved sort changed, the filter bar is refreshed), or a
 * stream picker's selection.
 */
class SelectCallback(private val target: Any?, private val type: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val activity = target as? MovieListActivity ?: return
        when (type) {
            0 -> {
                val mode = value as? LoadMode ?: return
                activity.moviesParams?.let { bundle ->
                    activity.viewModel.loadFilterData(
                        mode,
                        bundle.type,
                        if (bundle.listType == com.lorviro.tv.bean.MovieListType.FAVORITE) 1 else 0,
                        bundle.guid,
                    )
                }
            }
            else -> {
                // The registered list listener (type 1): a page that arrived fills the grid.
                (value as? List<*>)?.let { activity.moviesAdapter?.setItems(it, null) }
                activity.updateFilterTags()
            }
        }
    }
}
