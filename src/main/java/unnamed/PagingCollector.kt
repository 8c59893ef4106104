/*
 * Mirrors the view model's moreStatus flow into the activity's pageNumber for as long as the
 * launching coroutine keeps collecting.
 */
package unnamed

import com.lorviro.tv.ui.movie_list.activity.MovieClassifyListActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Keeps the classify list's paging state. */
class PagingCollector(private val activity: MovieClassifyListActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val model = activity.viewModel
        // Each emitted value overwrites pageNumber; nothing else is done with it.
        model.moreStatus.collect { value ->
            activity.pageNumber = value
        }
    }
}
