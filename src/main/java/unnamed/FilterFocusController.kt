/*
 * Decides what happens when focus leaves a row of filter tags above a movie grid, runs optional
 * callbacks, and reports whether the move was consumed. isFilterExpanded and isFilterVisible share
 * one stored flag, and shouldSkipFocus lets a caller veto the hand-off.
 */
package unnamed

import android.view.View

import com.lorviro.trbox.widget.TrBoxGarbleListView
import com.lorviro.trbox.widget.TrBoxVerticalGridView

class FilterFocusController(
    val filterTabView: View,
    val filterList: TrBoxGarbleListView,
    val moviesList: TrBoxVerticalGridView,
    val mediaButtonView: View,
    val folderInfoView: View
) {
    var isFilterVisible: Boolean = false

    /** Same flag as [isFilterVisible]: the filter tags are expanded. */
    var isFilterExpanded: Boolean
        get() = isFilterVisible
        set(value) {
            isFilterVisible = value
        }

    /** Focus leaves the filter tags; see [handleFocusMove]. */
    fun leaveFilterList(byBackKey: Boolean): Boolean = handleFocusMove(byBackKey)

    var onFilterHidden: (() -> Unit)? = null

    var onFocusChanged: ((Boolean) -> Unit)? = null

    var onFilterCollapse: ((Boolean) -> Unit)? = null

    var shouldSkipFocus: () -> Boolean = { false }
    fun handleFocusMove(byBackKey: Boolean): Boolean {
        val selectedIndex = filterList.currentFocusedItemPosition
        if (selectedIndex == -1) return false

        // maxIndex is the last tag index, or -1 when the tag list has no adapter or no items.
        val maxIndex = (filterList.adapter?.itemCount ?: 0) - 1
        val contentItemCount = moviesList.adapter?.itemCount ?: 0

        // Example: with five tags, focus on index 4 and 20 movies, onFilterHidden runs and then
        // onFocusChanged(true). The back key from any tag gives onFocusChanged(false).
        val shouldShowFilter = (selectedIndex == maxIndex || byBackKey)
                && !shouldSkipFocus()
                && contentItemCount > 0

        // With the last tag focused and no movies, the move is still consumed, but no callbacks
        // run.
        val shouldHideFilter = selectedIndex == maxIndex && contentItemCount == 0

        return when {
            shouldShowFilter -> {
                onFilterHidden?.invoke()
                onFocusChanged?.invoke(!byBackKey)
                true
            }
            shouldHideFilter -> true
            else -> false
        }
    }
}
