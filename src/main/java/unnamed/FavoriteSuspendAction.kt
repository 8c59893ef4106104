/*
 * Turns one of two callback-based network requests into a suspending call. The coroutine resumes
 * through the error handler or the success handler passed to NetworkClient.requestWithCallbacks.
 */
package unnamed

import com.lorviro.tv.ui.favorite.viewmodel.FavoriteViewModel
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 收藏协程请求动作
 *
 */
class FavoriteSuspendAction(
    private val viewModel: FavoriteViewModel,
    private val caseId: Int
) {
    suspend operator fun invoke(): Any? {
        // Case 0 sends request block 9 and lets FavoriteSuccessHandler, which also gets the view
        // model, resume the coroutine; every other caseId sends block 8, which
        // PersonSuccessHandler resumes.
        return when (caseId) {
            0 -> {
                suspendCancellableCoroutine { continuation ->
                    val errorHandler = ContinuationResponseHandler(continuation, 1)
                    val responseHandler = FavoriteSuccessHandler(viewModel, continuation, 0)
                    NetworkClient.requestWithCallbacks(ApiRequestBlock(1, null, 9), errorHandler, responseHandler, false)
                }
            }
            else -> {
                suspendCancellableCoroutine { continuation ->
                    val errorHandler = ContinuationResponseHandler(continuation, 0)
                    val responseHandler = PersonSuccessHandler(continuation, 0)
                    NetworkClient.requestWithCallbacks(ApiRequestBlock(1, null, 8), errorHandler, responseHandler, false)
                }
            }
        }
    }
}
