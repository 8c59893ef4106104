package unnamed

import com.lorviro.tv.bean.FilterClassifyTagModel
import com.lorviro.tv.modules.list.movieList.MovieListViewModel2
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Publishes a filter group of the old movie list (its title is shown as the filter state). */
class ApplyFilterList(
    private val viewModel: MovieListViewModel2,
    private val tags: List<FilterClassifyTagModel>,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        FilterTagEvents.emit(viewModel, tags)
        viewModel.filterState.emit(tags.joinToString(" / ") { it.title })
    }
}
