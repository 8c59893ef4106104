package unnamed

import com.lorviro.tv.modules.list.type.MovieTypeViewModel

/** The "Others" filter tags could not be loaded; the local groups are built without them. */
class OthersTagsFailedCallback(
    private val viewModel: MovieTypeViewModel,
    private val filterType: LoadMode,
    private val key: String?,
    private val parentKey: String?,
    private val label: String?,
    private val pageNums: Int,
) : (Any?, Any?) -> Unit {
    override fun invoke(response: Any?, error: Any?) {
        viewModel.loadFilterTags(filterType, key, parentKey, null, pageNums)
    }
}
