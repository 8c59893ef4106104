/*
 * Runs as a coroutine block that starts a single network request for guid. NetworkClient.request
 * receives an ApiCoroutine for the guid, a ResponseHandler, and a SeasonSuccessHandler that also
 * gets the launching scope; both handlers carry forceRefresh and the view model.
 */
package unnamed

import com.lorviro.tv.ui.detail.viewmodel.PersonViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class PersonDetailLoader(
    private val guid: String,
    private val forceRefresh: Boolean,
    private val viewModel: PersonViewModel,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = load(scope)

    suspend fun load(scope: CoroutineScope) {
        val responseHandler = ResponseHandler(forceRefresh, viewModel, 2)
        val successHandler = SeasonSuccessHandler(scope, viewModel, guid, forceRefresh)
        val coroutine = ApiCoroutine(guid, null, 5)
        NetworkClient.request(coroutine, responseHandler, successHandler, false)
    }
}
