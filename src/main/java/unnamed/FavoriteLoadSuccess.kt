package unnamed

import com.lorviro.base.network.BaseResponse
import com.lorviro.tv.ui.favorite.viewmodel.FavoriteViewModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Success callback of FavoriteLoadCoroutine2's first request: resumes the waiting coroutine with the
 * count the response carries (a number as is; a per-type summary map as the sum of its counts), which
 * loadFavoriteCount puts first in the favorite counts of [viewModel].
 */
class FavoriteLoadSuccess(
    private val viewModel: FavoriteViewModel,
    private val continuation: Continuation<Any?>,
    private val kind: Int,
) : Callback3 {
    override fun invoke(response: Any?): Any? {
        val data = if (response is BaseResponse<*>) response.data else response
        val count = when (data) {
            is Number -> data.toInt()
            is Map<*, *> -> data.values.sumOf { (it as? Number)?.toInt() ?: 0 }
            else -> 0
        }
        continuation.resume(count)
        return Unit
    }
}
