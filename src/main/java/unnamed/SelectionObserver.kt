/*
 * Writes every total count the classify list's view model emits into the movie list view as text.
 */
package unnamed

import com.lorviro.tv.ui.movie_list.activity.MovieClassifyListActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Shows the classify list's item count. */
class SelectionObserver(private val activity: MovieClassifyListActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * Collection goes on until the flow ends or the caller's scope is cancelled.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val model = activity.viewModel
        model.totalCount.collect { value ->
            activity.binding.viewMoviesList.setCount(value.toString())
        }
    }
}
