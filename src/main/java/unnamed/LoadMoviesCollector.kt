/*
 * Collects the classify list view model's movie pages for as long as the coroutine lives and hands
 * each emitted page to the activity's movie list view.
 */
package unnamed

import com.lorviro.tv.ui.movie_list.activity.MovieClassifyListActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Shows each loaded page of the classify list. */
class LoadMoviesCollector(private val activity: MovieClassifyListActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val model = activity.viewModel
        model.moviesList.collect { value ->
            activity.binding.viewMoviesList.setMoviesData(value)
        }
    }
}
