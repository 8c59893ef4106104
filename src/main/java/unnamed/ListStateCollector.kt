/*
 * Collects the view model's listState until the flow ends or the coroutine is cancelled. Only
 * "empty" shows the empty view; every other state, "error" included, hides it.
 */
package unnamed

import com.lorviro.tv.modules.list.movieList.MovieListActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Applies the old movie list's list state messages ("empty", "error", "loaded"). */
class ListStateCollector(private val activity: MovieListActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.listState.collect { state ->
            val empty = state == "empty"
            activity.binding.listEmptyView.visibility = if (empty) android.view.View.VISIBLE else android.view.View.GONE
        }
    }
}
