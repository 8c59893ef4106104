/*
 * Handles the movie list's menu buttons and filter-tag clicks for a MoviesListView, reading and
 * writing that view's state directly. FILTER toggles the animated filter panel. SORT and LAYOUT
 * open dialogs anchored to the filter view, which is dimmed while they show. A tag selection
 * updates the view's filterSelections map, rebuilds the filter summary text and reports the change
 * to onMoviesHandle. The isFilterVisible flag in focusNavigator decides whether FILTER shows or
 * hides the panel.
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
                    // The flag is flipped before the animation starts, so the next FILTER press
                    // takes the hide branch.
                    if (!view.focusNavigator.isFilterVisible) {
                        view.focusNavigator.isFilterVisible = true
                        val animator = view.filterAnimator
                        val animatedView = animator.animatedView
                        // Remember the panel's own height and top margin before it is first animated
                        if (animatedView.visibility == View.VISIBLE && animator.expandedHeight == 0 &&
                            animatedView.height != animator.collapsedHeight
                        ) {
                            // This capture runs only while expandedHeight is still 0 and the panel
                            // is not at its collapsed height, so the collapsed size is never
                            // stored as the expanded one.
                            animator.expandedHeight = animatedView.height
                            animator.originalTopMargin =
                                (animatedView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
                        }
                        view.filterAnimator.show(null, MoviesListAction(view, 1))
                        rlMoviesList.stopScroll()
                    } else {
                        view.focusNavigator.isFilterVisible = false
                        view.filterAnimator.hide(view.filterSelections.isNotEmpty(), false, null)
                    }
                }
                MenuType.SORT -> {
                    SortDialog(view.context).apply {
                        this.filterTags = view.filterDialogTags
                        this.sortField = view.sortField
                        this.sortType = view.sortType
                        this.sortListener = ResponseCallback(6, view)
                        this.anchorView = filterView

                        setOnShowListener { filterView.alpha = 0.4f }
                        setOnDismissListener { filterView.alpha = 1f }

                        show()
                    }
                }
                MenuType.LAYOUT -> {
                    (view.context as? Activity)?.let { activity ->
                        UpdateLayoutDialog(activity).apply {
                            selectedType = "vertical_poster"
                            showViewType = true
                            this.selectedType = view.viewType
                            this.showViewType = view.isUpdated
                            this.listener = LambdaDispatcher2(9, view)
                            this.anchorView = filterView

                            setOnShowListener { filterView.alpha = 0.4f }
                            setOnDismissListener { filterView.alpha = 1f }

                            show()
                        }
                    }
                }
            }
        }
    }

    /** A tag of a filter row was clicked (the row's click listener, FilterListItemView). */
    override fun onItemClick(position: Int, childPosition: Int) = onFilterTagSelected(position, childPosition)

    override fun onFilterTagSelected(classifyIndex: Int, tagIndex: Int) {
        view.apply {
            // A row or tag index out of range ends the call with nothing changed.
            val classify = filterTags.getOrNull(classifyIndex) ?: return
            val tag = classify.value.list.getOrNull(tagIndex) ?: return
            val columnKey = classify.title
            classify.value.selectTag = tag

            // A tag without a key clears its column, and a keyed tag replaces any earlier tag of
            // the same column. This method never stores sort_column or sort_type tags.
            if (tag.key == null) {
                filterSelections.remove(columnKey)
            } else if (columnKey != "sort_column" && columnKey != "sort_type") {
                filterSelections[columnKey] = tag
            }
            // The bottom bar flag follows whether any selection remains after this change.
            filterAnimator.hasBottomBar = filterSelections.isNotEmpty()

            // Lay the selected tags out in a fixed column order before joining them
            val orderedTags = ArrayList<FilterTagModel?>()
            // Eleven placeholders give one slot for each column index from 0 to 10.
            repeat(11) { orderedTags.add(null) }
            // Map order does not matter, because each known column lands in its fixed slot and
            // unknown column names are dropped. For example, genres=Action and type=Movie fill
            // slots 1 and 0, so the text reads "Movie / Action". Every value must be a
            // FilterTagModel, or the cast below throws.
            for ((selectedColumn, selectedValue) in filterSelections) {
                val selectedTag = selectedValue as FilterTagModel
                when (selectedColumn) {
                    "type" -> orderedTags[0] = selectedTag
                    "genres" -> orderedTags[1] = selectedTag
                    "locate" -> orderedTags[2] = selectedTag
                    "decade" -> orderedTags[3] = selectedTag
                    "resolution" -> orderedTags[4] = selectedTag
                    "color_range" -> orderedTags[5] = selectedTag
                    "audio_type" -> orderedTags[6] = selectedTag
                    "sort_column" -> orderedTags[7] = selectedTag
                    "sort_type" -> orderedTags[8] = selectedTag
                    "recognition_status" -> orderedTags[9] = selectedTag
                    "watched" -> orderedTags[10] = selectedTag
                }
            }
            var filterText = ""
            for (selectedTag in orderedTags.filterNotNull()) {
                // Tags with a null or empty key add no text, and if every tag is skipped the label
                // is cleared to an empty string.
                if (!selectedTag.key.isNullOrEmpty()) {
                    filterText = if (filterText.isEmpty()) selectedTag.text else "$filterText / ${selectedTag.text}"
                }
            }
            binding.tvFilterText.text = filterText
            // The listener gets the row's column name and the tag key, and a null key is sent as
            // an empty string.
            onMoviesHandle?.onFilterChanged(columnKey, tag.key ?: "")
        }
    }

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        // Nothing in the tree says what a filter tag's focus change does beyond the tag's own
        // focus style, so nothing more happens here.
    }
}
