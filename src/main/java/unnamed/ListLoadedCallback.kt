package unnamed

import com.lorviro.base.entity.list.MediaItemModel
import com.lorviro.tv.modules.list.type.MovieTypeViewModel

/** A page of items arrived: the totals are updated (a refresh restarts them) and the grid gets the items. */
class ListLoadedCallback(
    private val isRefresh: Boolean,
    private val viewModel: MovieTypeViewModel,
    private val type: Int,
) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        val model = data as? MediaItemModel
        val count = model?.list?.size ?: 0
        viewModel.lastTotal = model?.total ?: 0
        viewModel.currentTotal = if (isRefresh) count else viewModel.currentTotal + count
        viewModel.onPageLoaded(model, isRefresh)
    }
}
