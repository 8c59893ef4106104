package unnamed

import android.view.View
import com.lorviro.tv.widgets.moviesList.MoviesListView2

/**
 * Filter callbacks of a MoviesListView2: a picked tag is passed to the screen as a filter
 * change; the filter bar's buttons open the filter rows.
 */
class GarbleListener(private val view: MoviesListView2) : FilterChangeListener {
    fun onTagClick(row: Int, tag: Int, v: View) {
        view.onFilterTagClicked(row, tag)
    }

    fun onTagFocus(row: Int, tag: Int, v: View, hasFocus: Boolean) {
        v.scaleView(if (hasFocus) 1.1f else 1f)
    }

    override fun onFilterTagSelected(classifyIndex: Int, tagIndex: Int) = view.onFilterTagClicked(classifyIndex, tagIndex)

    override fun onMenuAction(menuType: MenuType) = view.onFilterMenu(menuType)
}
