/*
 * Runs one of three actions on a MoviesListView, chosen by kind. Kind 0 and any value other than 1
 * or 2 reset the list's scroll. Kind 1 moves focus into the first filter item. Kind 2 reports
 * whether a filter animation is running.
 */
package unnamed

import com.lorviro.trbox.widget.TrBoxGarbleItem
import com.lorviro.tv.widgets.moviesList.MoviesListView

class MoviesListAction(
    val moviesListView: MoviesListView,
    val kind: Int
) : ZeroArgFunction {

    override operator fun invoke(): Any {
        // Kind 2 returns a Boolean while the others return UnitValue.INSTANCE, so callers must
        // know which kind they built.
        return when (kind) {
            0 -> {
                val position = MoviesListView.INITIAL_POSITION
                moviesListView.resetScroll()
                UnitValue.INSTANCE
            }
            1 -> {
                // When no holder exists for position 0, nothing is focused and focus stays where
                // it was.
                val holder = moviesListView.binding.rlFilter.findViewHolderForAdapterPosition(0)
                if (holder != null) {
                    (holder.itemView as TrBoxGarbleItem).findFirstFocusableChild()?.requestFocus()
                }
                UnitValue.INSTANCE
            }
            2 -> {
                // True while either filter animation is still running
                val filterAnimator = moviesListView.filterAnimator
                val showAnimator = filterAnimator.showAnimator
                var showRunning = false
                if (showAnimator != null && showAnimator.isRunning) {
                    showRunning = true
                }
                if (showRunning) {
                    true
                } else {
                    // The hide animator is read only when the show animator is null or idle.
                    val hideAnimator = filterAnimator.hideAnimator
                    hideAnimator != null && hideAnimator.isRunning
                }
            }
            else -> {
                val position = MoviesListView.INITIAL_POSITION
                moviesListView.resetScroll()
                UnitValue.INSTANCE
            }
        }
    }
}
