package unnamed

import com.lorviro.tv.ui.detail.viewmodel.PersonViewModel
import kotlinx.coroutines.CoroutineScope

class PersonDetailLoader(
    private val scope: CoroutineScope,
    private val guid: String,
    private val forceRefresh: Boolean,
    private val viewModel: PersonViewModel
) {
    /**
     * Builds one request for guid and hands it to NetworkClient; both handlers share forceRefresh
     * and viewModel.
     */
    suspend fun load() {
        val responseHandler = ResponseHandler(forceRefresh, viewModel, 2)
        val successHandler = SeasonSuccessHandler(scope, viewModel, guid, forceRefresh)
        val coroutine = ApiCoroutine(guid, null, 5)
        NetworkClient.request(coroutine, responseHandler, successHandler, false)
    }
}
