/*
 * Animator listener in which destPosition picks the target type and behaviour, and the meaning of
 * flag depends on that position. For 0 and 2, flag means showing: the target is made visible at
 * start, and hidden at end only when flag is false. For 1 and 3, flag records a cancel so the
 * following end callback can skip its work. For 4, flag sets the direction of the search reveal
 * progress. Position 4 is handled explicitly only in onAnimationStart; onAnimationEnd reaches it
 * through its else branch.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.appcompat.widget.ScrollingTabContainerView
import com.google.android.material.internal.ClippableRoundedCornerLayout

/**
 * Shared animator listener; [destPosition] selects how [target] is treated.
 */
class ViewAnimatorListener(val destPosition: Int, val target: Any?, var flag: Boolean) : AnimatorListenerAdapter() {

    constructor(destPosition: Int, target: Any?) : this(destPosition, target, false)

    /**
     * Fixes position 4, where flag sets whether progress runs from 0 to 1 or from 1 to 0.
     */
    constructor(helper: SearchRevealHelper, flag: Boolean) : this(4, helper, flag)

    override fun onAnimationCancel(animator: Animator) {
        when (this.destPosition) {
            1 -> {
                // The end callback that follows a cancel sees this flag and skips its state
                // change.
                this.flag = true
                return
            }
            3 -> {
                this.flag = true
                return
            }
            else -> {
                super.onAnimationCancel(animator)
            }
        }
    }

    override fun onAnimationEnd(animator: Animator) {
        when (this.destPosition) {
            0 -> {
                if (!this.flag) {
                    (target as View).visibility = View.INVISIBLE
                }
            }
            1 -> {
                val scroller = target as ScrollbarController
                if (flag) {
                    // Clearing the flag lets the next run of this listener behave normally.
                    flag = false
                } else if ((scroller.showHideAnimator.animatedValue as Float) == 0.0f) {
                    scroller.animationState = 0
                    scroller.setState(0)
                } else {
                    scroller.animationState = 2
                    scroller.hostView.invalidate()
                }
            }
            2 -> {
                if (!this.flag) {
                    ViewVisibility.hide((target as AnimatedPanel).view)
                }
            }
            3 -> {
                val current = target as ScrollingTabContainerView
                if (!this.flag) {
                    current.visibility = View.VISIBLE
                }
            }
            else -> {
                // The end value is the opposite of the start value set in onAnimationStart, and
                // the layout's i and j are reset before a redraw.
                val helper = target as SearchRevealHelper
                SearchRevealHelper.updateProgress(helper, if (flag) 1.0f else 0.0f)
                val layout: ClippableRoundedCornerLayout = helper.roundedLayout
                layout.i = null
                layout.j = 0.0f
                layout.invalidate()
            }
        }
    }

    override fun onAnimationStart(animator: Animator) {
        when (this.destPosition) {
            0 -> {
                if (this.flag) {
                    (target as View).visibility = View.VISIBLE
                }
            }
            2 -> {
                if (this.flag) {
                    ViewVisibility.show((target as AnimatedPanel).view)
                }
            }
            3 -> {
                (target as ScrollingTabContainerView).visibility = View.VISIBLE
                // Clearing the flag at start keeps a cancel from an earlier run from suppressing
                // this run's end handling.
                this.flag = false
            }
            4 -> {
                SearchRevealHelper.updateProgress(target as SearchRevealHelper, if (flag) 0.0f else 1.0f)
            }
            else -> {
                super.onAnimationStart(animator)
            }
        }
    }
}
