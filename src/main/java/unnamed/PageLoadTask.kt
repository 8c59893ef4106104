package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Asks the view model's list for page [page] (sent on its repository's page flow). */
class PageLoadTask(private val page: Int, private val completion: Continuation<Any?>?, private val viewModel: BaseViewModel) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.repository.codeFlow.emit(page)
    }
}
