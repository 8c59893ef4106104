package unnamed

import androidx.lifecycle.viewModelScope
import com.lorviro.tv.modules.list.movieList.MovieListViewModel2
import kotlinx.coroutines.launch

/** A page of the old movie list failed: the list state becomes "error" (for a refresh). */
class OnFailCallback(
    private val isRefresh: Boolean,
    private val viewModel: MovieListViewModel2,
    private val type: Int,
) : (Any?, Any?) -> Unit {
    override fun invoke(response: Any?, error: Any?) {
        if (!isRefresh) return
        viewModel.viewModelScope.launch { viewModel.listState.emit("error") }
    }
}
