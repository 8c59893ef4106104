package unnamed

import com.lorviro.tv.ui.movie_list.activity.MovieClassifyListActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Applies the classify list's status (loading, empty, error, content). */
class StateObserver(private val activity: MovieClassifyListActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val model = activity.viewModel
        model.moviesStatus.collect { value ->
            activity.binding.multiView.showStatus(value)
        }
    }
}
