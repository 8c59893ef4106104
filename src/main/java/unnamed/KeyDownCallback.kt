package unnamed

import com.lorviro.tv.modules.list.movieList.MovieListActivity

/**
 * Key callbacks of the old movie list: 0 down from the search box and 2 down from the tabs move
 * to the filter bar, 1 right from the filter bar moves to the list, 3 retries loading.
 */
class KeyDownCallback(private val activity: MovieListActivity, private val type: Int) : () -> Any?, (Any?) -> Any? {
    override fun invoke(): Any? {
        val binding = activity.binding
        when (type) {
            0, 2 -> binding.tvFilter.requestFocus()
            1 -> binding.tvMoviesList.requestFocus()
            else -> activity.loadMovies()
        }
        return Unit
    }

    override fun invoke(p1: Any?): Any? {
        invoke()
        return true
    }
}
