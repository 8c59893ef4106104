/*
 * Collects the activity view model's moviesStatus flow and, for each value it emits, switches the
 * binding's multiView to loading, empty, error or content.
 */
package unnamed

import com.lorviro.tv.ui.movie_list.activity.MovieClassifyListActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Applies the classify list's status: 0 content, 1 loading, 2 empty, 3 error. */
class StateObserver(private val activity: MovieClassifyListActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val model = activity.viewModel
        model.moviesStatus.collect { value ->
            val view = activity.binding.multiView
            // Any value other than 1, 2 or 3, including 0, shows the content.
            when (value) {
                1 -> view.showLoading()
                2 -> view.showEmpty()
                3 -> view.showError()
                else -> view.showContent()
            }
        }
    }
}
