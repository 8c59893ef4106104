package unnamed

import com.lorviro.tv.modules.list.movieList.MovieListActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Shows the old movie list's filter state messages (e.g. the chosen filter text). */
class FilterStateCollector(private val activity: MovieListActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.filterState.collect { text ->
            activity.binding.tvFilterText.text = text
        }
    }
}
