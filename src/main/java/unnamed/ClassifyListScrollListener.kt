package unnamed

import com.lorviro.tv.widgets.moviesList.MoviesListView

/** Scroll callback of the classify list (type 22): nothing to do beyond the list's own paging. */
class ClassifyListScrollListener(private val type: Int) : OnListScrollListener {
    override fun onListScrolled(view: MoviesListView, scrollY: Int) {}
}
