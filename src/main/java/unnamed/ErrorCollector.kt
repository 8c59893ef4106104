/*
 * Collects the classify list view model's emptyText flow and shows the multi view's empty state
 * for each emitted value; the emitted text itself is ignored.
 */
package unnamed

import com.lorviro.tv.ui.movie_list.activity.MovieClassifyListActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Shows the classify list's empty or error text. */
class ErrorCollector(private val activity: MovieClassifyListActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val model = activity.viewModel
        model.emptyText.collect { value ->
            activity.binding.multiView.showEmpty()
        }
    }
}
