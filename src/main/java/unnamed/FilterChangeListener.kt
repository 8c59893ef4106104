package unnamed

import androidx.lifecycle.viewModelScope
import com.lorviro.base.entity.list.FavoritesListModel
import com.lorviro.tv.modules.list.movieList.MovieListViewModel2
import kotlinx.coroutines.launch

/**
 * The filter bar of a movie list: which of its buttons was pressed and which filter tag was
 * picked. FilterChangeListener(5, viewModel) builds the success callback of the old movie list's
 * favorites request.
 */
interface FilterChangeListener {
    /** One of [TYPE_FILTER], [TYPE_OTHER_FILTER], [TYPE_LAYOUT]. */
    fun filterTypeChange(type: Int) {
        onMenuAction(
            when (type) {
                TYPE_FILTER -> MenuType.FILTER
                TYPE_OTHER_FILTER -> MenuType.SORT
                else -> MenuType.LAYOUT
            }
        )
    }

    fun onMenuAction(menuType: MenuType) {}

    fun onFilterTagSelected(classifyIndex: Int, tagIndex: Int) {}

    companion object {
        const val TYPE_FILTER = 0
        const val TYPE_OTHER_FILTER = 1
        const val TYPE_LAYOUT = 2

        /** Success callback of a favorites page (type 5). */
        operator fun invoke(type: Int, viewModel: MovieListViewModel2): (Any?) -> Unit = { data ->
            val items = (data as? FavoritesListModel)?.list.orEmpty()
            viewModel.viewModelScope.launch {
                viewModel.listState.emit(if (items.isEmpty()) "empty" else "loaded")
            }
            ListRegistry.notify(items)
        }
    }
}
