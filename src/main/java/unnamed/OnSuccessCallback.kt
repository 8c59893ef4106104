package unnamed

import androidx.lifecycle.viewModelScope
import com.lorviro.base.entity.list.MediaItemModel
import com.lorviro.tv.modules.list.movieList.MovieListViewModel2
import kotlinx.coroutines.launch

/**
 * A page of the old movie list arrived: the list state becomes "loaded" or "empty" and the page
 * is passed to the registered list listeners.
 */
class OnSuccessCallback(
    private val isRefresh: Boolean,
    private val viewModel: MovieListViewModel2,
    private val type: Int,
) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        val items = (data as? MediaItemModel)?.list.orEmpty()
        viewModel.viewModelScope.launch {
            viewModel.listState.emit(if (items.isEmpty() && isRefresh) "empty" else "loaded")
        }
        ListRegistry.notify(items)
    }
}
