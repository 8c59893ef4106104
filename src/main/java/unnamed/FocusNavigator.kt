/*
 * Decides what happens when focus leaves the filter list: moveFocus reads the focused filter
 * position and the movie count, then refuses the move, consumes it, or notifies onEnterMovies and
 * onMoveOut.
 */
package unnamed

import android.view.View
import com.lorviro.trbox.widget.TrBoxGarbleListView
import com.lorviro.trbox.widget.TrBoxVerticalGridView

class FocusNavigator(
    val filterTabView: View,
    val filterList: TrBoxGarbleListView,
    val moviesList: TrBoxVerticalGridView,
    val mediaButtonView: View,
    val folderInfoView: View
) {
    var focusLocked: Boolean = false
    var onFocusChange: Callback3? = null
    var onMoveOut: Callback3? = null
    var onEnterMovies: Action? = null
    var skipCondition: Action = ObjectFactory(23)

    /** Same view as [mediaButtonView]. */
    val mediaButton: View get() = mediaButtonView

    /** Same view as [folderInfoView]. */
    val folderInfo: View get() = folderInfoView

    /** Whether the filter rows are open. */
    var isFilterShown = false

    /** Same flag as [isFilterShown]. */
    var isFilterVisible: Boolean
        get() = isFilterShown
        set(value) {
            isFilterShown = value
        }

    /** True while the filter rows animate; focus moves wait then. */
    var isBusy: () -> Boolean = { false }

    /** Opens (true) or closes (false) the filter rows. */
    var onFilterToggle: ((Boolean) -> Unit)? = null

    /** A filter was applied. */
    var onFilterChanged: ((Boolean) -> Unit)? = null

    /** Shows the header again. */
    var onShowHeader: (() -> Unit)? = null

    /** Focus leaves the filter rows; see [moveFocus]. */
    fun leaveFilterList(byBackKey: Boolean): Boolean = moveFocus(byBackKey)

    fun moveFocus(byBackKey: Boolean): Boolean {
        val currentFocusedItemPosition = filterList.currentFocusedItemPosition
        if (currentFocusedItemPosition == -1) {
            return false
        }
        val lastPosition = (filterList.adapter?.itemCount ?: 0) - 1
        val moviesCount = moviesList.adapter?.itemCount ?: 0
        // Example: with 5 filters lastPosition is 4, so focus at 2 with byBackKey false refuses the
        // move, while focus at 4 with no movies returns true without any callback.
        if ((currentFocusedItemPosition != lastPosition && !byBackKey) || skipCondition.invoke() as Boolean || moviesCount <= 0) {
            if (currentFocusedItemPosition != lastPosition || moviesCount != 0) {
                return false
            }
        } else {
            onEnterMovies?.invoke()
            val onMoveOut = this.onMoveOut
            if (onMoveOut != null) {
                // This receives the inverse of byBackKey; without onMoveOut the move is still reported
                // as handled.
                onMoveOut.invoke(!byBackKey)
                return true
            }
        }
        return true
    }
}
