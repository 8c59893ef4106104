/*
 * Handles the server's filter-tag reply for the movie list view model. It stores the tags, builds
 * the data-filter list from them and puts that list in both the DATA and DEFAULT slots. It then
 * reapplies the filter list of the requested group.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.lorviro.base.entity.list.FilterTagListModel
import com.lorviro.tv.bean.FilterClassifyTagModel
import com.lorviro.tv.modules.list.movieList.MovieListViewModel2
import kotlinx.coroutines.launch

/** The server's filter tags for the old movie list arrived: the data filters are rebuilt. */
class LoadFilterCallback(
    private val viewModel: MovieListViewModel2,
    private val parentGuid: String?,
    private val guid: String?,
    private val filterType: LoadMode,
    private val type: Int,
) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        // A reply that is not a FilterTagListModel stores null here.
        FilterTagStore.serverTags = data as? FilterTagListModel
        val tags = FilterTagStore.getDataTags(AppContext.getContext(), parentGuid, 0, "", false)
            .map { FilterClassifyTagModel(it.key, it.value) }
        viewModel.filterListsByType[LoadMode.DATA] = tags
        viewModel.filterListsByType[LoadMode.DEFAULT] = tags
        // If the requested group has no list, nothing is launched. This can happen for a group
        // other than DATA or DEFAULT that was never filled.
        viewModel.filterListsByType[filterType]?.let {
            CoroutineLauncher.launch(viewModel.viewModelScope, null, ApplyFilterList(viewModel, it, null), 3)
        }
    }
}
