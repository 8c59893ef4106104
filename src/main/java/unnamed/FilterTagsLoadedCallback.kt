/*
 * Runs when the server's tag/list answer arrives. It stores the answer in FilterTagStore for every
 * later build, rebuilds the data filter groups from it, and puts them under both DATA and DEFAULT
 * in the view model. Then, on the view model's scope, it emits the group stored for the requested
 * mode.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.lorviro.base.entity.list.FilterTagListModel
import com.lorviro.tv.bean.FilterClassifyTagModel
import com.lorviro.tv.modules.list.type.MovieTypeViewModel

/**
 * The server's filter tags arrived: the data filters are rebuilt from them and the group that
 * was asked for ([filterType]) is emitted.
 */
class FilterTagsLoadedCallback(
    private val viewModel: MovieTypeViewModel,
    private val key: String?,
    private val parentKey: String?,
    private val remark: String?,
    private val filterType: LoadMode,
) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        // An answer of any other type, or null, sets the shared tags to null, so later builds see
        // no server tags.
        FilterTagStore.serverTags = data as? FilterTagListModel
        val context = AppContext.getContext()
        val dataTags = FilterTagStore.getFilterTags(context, key, 1, remark, viewModel.isSingleSelect())
            .map { FilterClassifyTagModel(it.key, it.value) }
        viewModel.filterTagMap[LoadMode.DATA] = dataTags.toMutableList()
        // Each mode gets its own mutable copy, so editing one mode's list leaves the other
        // unchanged.
        viewModel.filterTagMap[LoadMode.DEFAULT] = dataTags.toMutableList()
        // A mode with no entry in the map emits nothing.
        viewModel.filterTagMap[filterType]?.let {
            CoroutineLauncher.launch(viewModel.viewModelScope, null, FilterTagsEmitTask(viewModel, it, null), 3)
        }
    }
}
