package unnamed

import com.lorviro.base.entity.list.FavoritesListModel
import com.lorviro.tv.modules.list.type.MovieTypeViewModel

/** A page of favorites arrived: the totals are updated (a refresh restarts them). */
class FavoritesLoadedCallback(
    private val viewModel: MovieTypeViewModel,
    private val isRefresh: Boolean,
    private val isOthers: Boolean,
) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        val model = data as? FavoritesListModel
        val count = model?.list?.size ?: 0
        viewModel.lastTotal = model?.total ?: 0
        viewModel.currentTotal = if (isRefresh) count else viewModel.currentTotal + count
    }
}
