package unnamed

import com.lorviro.tv.modules.list.type.MovieTypeViewModel

/** The "Others" filter tags arrived; the filter groups are built from them. */
class OthersTagsLoadedCallback(
    private val viewModel: MovieTypeViewModel,
    private val filterType: LoadMode,
    private val key: String?,
    private val parentKey: String?,
    private val label: String?,
    private val pageNums: Int,
) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        FilterTagsLoadedCallback(viewModel, key, parentKey, label, filterType).invoke(data)
    }
}
