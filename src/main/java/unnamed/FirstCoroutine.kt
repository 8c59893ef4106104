/*
 * Runs as a coroutine body that collects the view model's loading flow for as long as its scope
 * lives. Each emitted page goes to the activity's movie list view.
 */
package unnamed

import com.lorviro.tv.ui.movie_list.BaseMoviesListActivity2
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Shows each page loaded by a list screen's view model. */
class FirstCoroutine(private val activity: BaseMoviesListActivity2<*, *>, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The cast is unchecked, so a page that is not a List throws a ClassCastException here.
        activity.viewModel.loading.collect { page ->
            @Suppress("UNCHECKED_CAST")
            activity.getMoviesListView().submitMovies(page as List<Any>, null)
        }
    }
}
