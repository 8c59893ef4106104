/*
 * Wraps one favorites network request in a cancellable suspension that resumes with the request's
 * result. Mode 0 sends FavoriteRequest(1, null, 9) with a FavoriteLoadSuccess handler bound to the
 * view model. Any other mode sends FavoriteRequest(1, null, 8) with an ApiResponseHandler. In both
 * branches the same continuation goes to both handlers.
 */
package unnamed

import com.lorviro.tv.ui.favorite.viewmodel.FavoriteViewModel
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 收藏相关的挂起请求；mode 决定发起哪一个请求以及使用哪一个成功回调。
 */
class FavoriteLoadCoroutine2(val viewModel: FavoriteViewModel, val mode: Int) {

    suspend operator fun invoke(): Any? {
        return suspendCancellableCoroutine<Any?> { continuation ->
            when (this.mode) {
                0 -> {
                    val onFail = SuccessCallback(continuation, 1)
                    val onSuccess = FavoriteLoadSuccess(viewModel, continuation, 0)

                    AppNetwork.launchRequest(
                        FavoriteRequest(1, null, 9), onFail, onSuccess, false
                    )
                }
                else -> {
                    val onFail = SuccessCallback(continuation, 0)
                    val onSuccess = ApiResponseHandler(continuation, 0)

                    AppNetwork.launchRequest(
                        FavoriteRequest(1, null, 8), onFail, onSuccess, false
                    )
                }
            }
        }
    }
}

// R8 name of the numbered API request block (8 the favorite counts, 9 the media summary).
private typealias FavoriteRequest = ApiCallContinuation2

/** The form loadFavoriteCount hands to CoroutineLauncher.async (model, result, action): a block running the request; result is not kept. */
fun FavoriteLoadCoroutine2(model: FavoriteViewModel, @Suppress("UNUSED_PARAMETER") result: Any?, action: Int): suspend kotlinx.coroutines.CoroutineScope.() -> Any? =
    { FavoriteLoadCoroutine2(model, action)() }
