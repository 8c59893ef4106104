package unnamed

import com.lorviro.tv.widgets.moviesList.MoviesListView

/** Vertical scroll of a movie list; scrollY is the list's scroll offset. */
fun interface OnListScrollListener {
    fun onListScrolled(view: MoviesListView, scrollY: Int)

    fun onScrolled(view: MoviesListView, offset: Int) = onListScrolled(view, offset)
}
