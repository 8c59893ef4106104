package unnamed

import com.lorviro.tv.widgets.moviesList.MoviesListView2

/** After the grid faded out (type 27): switch the layout to [viewType] and fade it back in. */
class EndActionRunnable(private val view: MoviesListView2, private val viewType: String, private val type: Int) : Runnable {
    override fun run() {
        view.setLayoutType(viewType)
        view.binding.rlMoviesList.animate().alpha(1f).setDuration(200).start()
    }
}
