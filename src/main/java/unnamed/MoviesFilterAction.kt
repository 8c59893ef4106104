/*
 * Handles filter callbacks for a movies list view in one of two modes fixed at construction. Mode
 * 0 passes a Boolean to filterAnimator.show along with two actions. Any other mode treats the
 * value as focus state, tidies the filter and folder-info views, and asks filterAnimator to hide.
 */
package unnamed

import com.lorviro.tv.widgets.moviesList.MoviesListView

class MoviesFilterAction(
    private val view: MoviesListView,
    private val filterState: FilterFocusController,
    private val mode: Int
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                view.filterAnimator.show(
                    MoviesListAction(view, 0),
                    ViewActionRunnable(
                        value as Boolean,
                        filterState,
                        view
                    )
                )
            }
            else -> {
                val binding = view.binding
                val isFocused = value as Boolean
                val filterState = filterState
                // On focus loss, the filter list becomes the tab that focus returns to and its
                // selection is cleared. The shared FilterFocusController also records the filter
                // as not visible.
                if (!isFocused) {
                    val filterView = binding.filterView
                    val filterBinding = filterView.binding
                    filterView.currentTabView = filterBinding.llFilterView
                    filterBinding.llFilterView.isSelected = false
                    filterState.isFilterVisible = false
                }
                // The folder info is hidden only when it is currently shown.
                if (binding.llFolderInfo.visibility == android.view.View.VISIBLE) {
                    binding.llFolderInfo.hide()
                }
                val filterAnimator = view.filterAnimator
                // The first argument is true when any filter selection is active.
                filterAnimator.hide(
                    !view.filterSelections.isEmpty(),
                    true,
                    ActionDispatcher(13, filterState)
                )
            }
        }
    }
}

// FilterTabView records the tab focus returns to as focusTargetView.
private var com.lorviro.tv.widgets.FilterTabView.currentTabView: android.view.View?
    get() = focusTargetView
    set(value) {
        focusTargetView = value
    }
