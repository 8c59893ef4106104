package unnamed

import com.lorviro.tv.ui.main.adapter.movies.base.BaseMoviesAdapter
import com.lorviro.tv.ui.movie_list.activity.MovieClassifyListActivity

/** List callbacks of the classify list: item clicks open the detail, paging loads more. */
class HandleListener(private val activity: MovieClassifyListActivity) : OnMoviesHandle {
    override fun onItemClick(adapter: BaseMoviesAdapter, position: Int) {
        MediaNavigator.openDetail(activity, adapter.getItem(position))
    }

    override fun loadMore() = activity.loadMovies(false, true)

    override fun onRefresh() = activity.loadMovies(true, false)
}
