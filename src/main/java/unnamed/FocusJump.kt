package unnamed

import com.lorviro.tv.widgets.moviesList.MoviesListView2

/**
 * Focus moves of a MoviesListView2's filter: 0 the filter rows open (true) or close (false), 1 a
 * filter changed (the grid takes focus).
 */
class FocusJump(private val view: MoviesListView2, private val navigator: FocusNavigator, private val type: Int) : (Boolean) -> Unit {
    override fun invoke(show: Boolean) {
        when (type) {
            0 -> view.toggleFilterRows(show)
            else -> view.binding.rlMoviesList.requestFocus()
        }
    }
}
