/*
 * Runs on each frame of an int ValueAnimator and slides tabContentView by changing its top margin
 * and its height together. When showing, the margin shrinks from 44dp to 0 as the fraction goes
 * from 0 to 1. When hiding, it grows from 0 to 44dp. For example, if 44dp is 88px and the fraction
 * is 0.25, showing gives a 66px margin.
 */
package unnamed

import android.animation.ValueAnimator
import android.view.ViewGroup
import me.jessyan.autosize.utils.AutoSizeUtils

class TabAnimationListener(
    private val tabView: PlayerOverlayController,
    private val show: Boolean,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        with(tabView.tabContentView.layoutParams as ViewGroup.MarginLayoutParams) {
            setMargins(
                0,
                (
                    if (show) {
                        (1 - animation.animatedFraction) * AutoSizeUtils.dp2px(tabView.context, 44f)
                    } else {
                        animation.animatedFraction * AutoSizeUtils.dp2px(tabView.context, 44f)
                    }
                ).toInt(),
                0,
                0,
            )
            // The cast needs an animator built with int values; a float animator would throw
            // ClassCastException here.
            height = animation.animatedValue as Int
            tabView.tabContentView.requestLayout()
        }
    }
}
