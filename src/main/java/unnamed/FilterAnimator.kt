package unnamed

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import com.lorviro.trbox.widget.TrBoxGarbleListView

/**
 * Slides the filter rows of a MoviesListView2 in and out: the rows expand from 0 to
 * [filterHeight] and the folder block, the result line and the grid move down by that height.
 */
class FilterAnimator(
    val filterListView: TrBoxGarbleListView,
    val folderInfo: View,
    val filterResult: View,
    val moviesList: View,
) {
    var expandAnimator: Animator? = null
    var collapseAnimator: Animator? = null
    var translateAnimator: Animator? = null

    /** Measured height of the filter rows. */
    var filterHeight = 0

    /** Top margin of the grid. */
    var moviesTop = 0

    /** Y of the filter rows in the window when they were measured. */
    var filterWindowY = 0

    fun isAnimating(): Boolean =
        expandAnimator?.isRunning == true || collapseAnimator?.isRunning == true || translateAnimator?.isRunning == true

    /** Shows the filter rows. */
    fun expand() = animate(0, filterHeight).also { expandAnimator = it }

    /** Hides the filter rows. */
    fun collapse() = animate(filterHeight, 0).also { collapseAnimator = it }

    private fun animate(from: Int, to: Int): Animator {
        filterListView.visibility = View.VISIBLE
        val animator = ValueAnimator.ofInt(from, to)
        animator.duration = 200
        animator.addUpdateListener {
            val value = it.animatedValue as Int
            filterListView.layoutParams = filterListView.layoutParams.apply { height = value }
            val dy = value.toFloat()
            folderInfo.translationY = dy
            filterResult.translationY = dy
            moviesList.translationY = dy
            if (value == 0 && to == 0) filterListView.visibility = View.GONE
        }
        animator.start()
        return animator
    }
}
