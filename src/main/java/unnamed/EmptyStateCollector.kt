/*
 * Shows the status view's empty state each time the activity's empty flow emits.
 */
package unnamed

import com.lorviro.tv.ui.movie_list.BaseMoviesListActivity2
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Shows the empty state of a list screen. */
class EmptyStateCollector(private val activity: BaseMoviesListActivity2<*, *>, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // collect suspends invoke until the flow completes or its coroutine is cancelled.
        activity.viewModel.empty.collect { activity.getStatusView().showEmpty() }
    }
}
