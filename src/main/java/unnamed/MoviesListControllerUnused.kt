/*
 * The first commit's versions of members of MoviesListController that the build does not hold as
 * they were (onMenuAction, onFocusChange), kept out of the build (see the README): the built
 * MoviesListController has its own onMenuAction, onFocusChange; they need names that exist nowhere
 * here, or that the tree's classes lack or hide: A0, FilterHideCallback, SortDialogCallback,
 * DialogDismissListener, LayoutDialogCallback, focusChanged. It keeps the class's first-commit
 * name.
 */
package unnamed

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.lorviro.tv.bean.FilterTagModel
import com.lorviro.tv.widgets.dialog.SortDialog
import com.lorviro.tv.widgets.dialog.UpdateLayoutDialog
import com.lorviro.tv.widgets.moviesList.MoviesListView

class MoviesListController(val view: MoviesListView) :
    FilterChangeListener,
    ChildViewFocusChangeListener,
    ChildViewClickListener {
    override fun onMenuAction(menuType: MenuType) {
        view.binding.apply {
            when (menuType) {
                MenuType.FILTER -> {
                    // Each FILTER action toggles the panel, and the visibility flag is flipped
                    // before the animation starts.
                    if (!view.focusNavigator.isFilterVisible) {
                        view.focusNavigator.isFilterVisible = true
                        val animator = view.filterAnimator
                        val animatedView = animator.animatedView
                        // Remember the panel's own height and top margin before it is first animated
                        if (animatedView.visibility == View.VISIBLE && animator.expandedHeight == 0 &&
                            animatedView.height != animator.collapsedHeight
                        ) {
                            animator.expandedHeight = animatedView.height
                            animator.originalTopMargin =
                                (animatedView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
                        }
                        view.filterAnimator.show(null, MoviesListAction(view, 1))
                        rlMoviesList.A0()
                    } else {
                        view.focusNavigator.isFilterVisible = false
                        // The first argument tells the animator whether any filter selection is
                        // still active.
                        view.filterAnimator.hide(view.filterSelections.isNotEmpty(), false, FilterHideCallback(3))
                    }
                }
                MenuType.SORT -> {
                    SortDialog(view.context).apply {
                        this.filterTags = view.filterDialogTags
                        this.sortField = view.sortField
                        this.sortType = view.sortType
                        this.sortListener = SortDialogCallback(4, view)
                        this.anchorView = filterView

                        setOnShowListener(DialogShowListener(view, 0))
                        setOnDismissListener(DialogDismissListener(view, 0))

                        show()
                    }
                }
                MenuType.LAYOUT -> {
                    (view.context as? Activity)?.let { activity ->
                        UpdateLayoutDialog(activity).apply {
                            selectedType = "vertical_poster"
                            showViewType = true
                            // The view's current type and update flag are what the dialog finally
                            // receives.
                            this.selectedType = view.viewType
                            this.showViewType = view.isUpdated
                            this.listener = LayoutDialogCallback(9, view)
                            this.anchorView = filterView

                            setOnShowListener(DialogShowListener(view, 1))
                            setOnDismissListener(DialogDismissListener(view, 1))

                            show()
                        }
                    }
                }
            }
        }
    }

    /**
     * The parameter shadows the property, so the list view is reached through this.
     */
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        this.view.scope.focusChanged(view, hasFocus)
    }
}
