package unnamed

import com.lorviro.tv.widgets.moviesList.MoviesListView2

/** Vertical scroll of a [MoviesListView2]. */
fun interface OnScrollListener {
    fun onScrolled(view: MoviesListView2, offset: Int)
}
