package unnamed

import com.lorviro.tv.modules.list.type.MovieTypeViewModel

/**
 * A request of the classify view model failed: 0 filter tags, 3 favorites. The page counter is
 * stepped back so the same page is asked for again.
 */
class RequestFailedCallback(private val viewModel: MovieTypeViewModel, private val type: Int) : (Any?, Any?) -> Unit {
    override fun invoke(response: Any?, error: Any?) {
        if (type == 3) viewModel.page = ((viewModel.page ?: 1) - 1).coerceAtLeast(0)
        Logger.debug("MovieTypeViewModel", "request $type failed: ${(response as? com.lorviro.base.network.BaseResponse<*>)?.msg}")
    }
}
