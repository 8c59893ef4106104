/*
 * Starts one collection for the search screen, chosen by switchIndex: 0 collects the view model's
 * current state, 1 the keyboard's history, and any other value the keyboard's search key. Each
 * value goes to a SearchStateCollector with the matching index.
 */
package unnamed

import com.lorviro.tv.databinding.ActivitySearchLayoutBinding
import com.lorviro.tv.modules.search.SearchActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal class SearchHistoryCollector(
    private val activity: SearchActivity,
    completion: Continuation<Any?>?,
    private val switchIndex: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        invokeSuspend(Unit)
    }

    suspend fun invokeSuspend(result: Any?): Any? {
        if (switchIndex == 0) {
            val vm = activity.viewModel
            vm.currentState.collect(SearchStateCollector(activity, 0))
            // Only the state collection may end normally and return Unit.
            return Unit
        }
        if (switchIndex == 1) {
            // binding must be set before this runs, or the non-null assertion throws.
            val b = activity.binding!! as ActivitySearchLayoutBinding
            b.keyboardView.mHistory.collect(SearchStateCollector(activity, 1))
            // The keyboard collections are treated as never ending; if collect returns, this
            // exception is thrown.
            throw IllegalBusinessException()
        }
        val b = activity.binding!! as ActivitySearchLayoutBinding
        b.keyboardView.mSearchKey.collect(SearchStateCollector(activity, 2))
        throw IllegalBusinessException()
    }
}
