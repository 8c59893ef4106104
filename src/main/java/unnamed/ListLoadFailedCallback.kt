package unnamed

import com.lorviro.tv.modules.list.type.MovieTypeViewModel

/** Loading a page of items failed; the page counter is stepped back. */
class ListLoadFailedCallback(
    private val isRefresh: Boolean,
    private val viewModel: MovieTypeViewModel,
    private val type: Int,
) : (Any?, Any?) -> Unit {
    override fun invoke(response: Any?, error: Any?) {
        viewModel.page = ((viewModel.page ?: 1) - 1).coerceAtLeast(0)
    }
}
