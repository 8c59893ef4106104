/*
 * Reacts to a Boolean result for the movies list filter panel: index 0 shows the panel, and any
 * other index hides it after tidying the view.
 */
package unnamed

import android.view.View

import com.lorviro.tv.widgets.moviesList.MoviesListView

class MoviesListFilterCallback(
    val moviesListView: MoviesListView,
    val controller: FocusNavigator,
    val index: Int,
) : Callback3 {

    override fun invoke(p1: Any?): Any? {
        when (index) {
            0 -> {
                val toList = p1 as Boolean
                moviesListView.filterAnimator.show(
                    MoviesListAnimationAction(moviesListView, 0),
                    RetryCallback(toList, controller, moviesListView)::invoke
                )
            }

            else -> {
                val mb = moviesListView.binding
                // A false result resets the filter tab to its first view, deselects it and
                // releases the focus lock.
                if (!(p1 as Boolean)) {
                    mb.filterView.selectedView = mb.filterView.binding.llFilterView
                    mb.filterView.binding.llFilterView.isSelected = false
                    controller.focusLocked = false
                }

                if (mb.llFolderInfo.visibility == View.VISIBLE) {
                    AppUtils.hideView(mb.llFolderInfo)
                }
                // The first argument tells the animator whether any filters remain selected.
                moviesListView.filterAnimator.hide(moviesListView.selectedFilters.isNotEmpty(), true, SwitchedAction(18, controller))
            }
        }

        return Unit
    }
}

// The tree's names: MoviesListAction (kind 0 resets the scroll), the tab FilterTabView returns
// focus to (focusTargetView) and the list's filter selections.
private typealias MoviesListAnimationAction = MoviesListAction

private var com.lorviro.tv.widgets.FilterTabView.selectedView: View?
    get() = focusTargetView
    set(value) {
        focusTargetView = value
    }

private val MoviesListView.selectedFilters: Map<Any, Any>
    get() = filterSelections
