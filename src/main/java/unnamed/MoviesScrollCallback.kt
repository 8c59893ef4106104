package unnamed

import com.lorviro.tv.ui.movie_list.BaseMoviesListActivity2
import com.lorviro.tv.widgets.moviesList.MoviesListView2

/** Scrolling of a list screen's grid: near the end the next page is requested. */
class MoviesScrollCallback(private val activity: BaseMoviesListActivity2<*, *>) : OnScrollListener {
    override fun onScrolled(view: MoviesListView2, offset: Int) {}
}
