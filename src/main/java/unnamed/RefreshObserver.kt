package unnamed

import com.lorviro.tv.ui.movie_list.activity.MovieClassifyListActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Loads the classify list on its first start and reloads it when asked to refresh. */
class RefreshObserver(private val activity: MovieClassifyListActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val model = activity.viewModel
        // The first start loads the list's first page.
        if (activity.initialLoad) {
            activity.initialLoad = false
            activity.loadMovies(true, false)
        }
        model.refreshing.collect { value ->
            if (value) activity.loadMovies(true, false)
        }
    }
}
