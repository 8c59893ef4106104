/*
 * Animates the tab content view's height and top margin together on each ValueAnimator frame, with
 * the margin running between 0 and 44dp.
 */
package unnamed

import android.animation.ValueAnimator
import android.view.ViewGroup
import me.jessyan.autosize.utils.AutoSizeUtils

class TabContentAnimListener(val host: PlayerOverlayController, val expanding: Boolean) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        val layoutParams = host.tabContentView.layoutParams as ViewGroup.MarginLayoutParams
        val dp2px = AutoSizeUtils.dp2px(host.context, 44.0f)
        // Adjust fraction based on expanding/collapsing direction
        val adjustedFraction = if (expanding) {
            1 - animator.animatedFraction
        } else {
            animator.animatedFraction
        }
        val marginPx = (adjustedFraction * dp2px).toInt()
        layoutParams.setMargins(0, marginPx, 0, 0)
        // The animator must produce Int values, because its value is used directly as the height.
        layoutParams.height = animator.animatedValue as Int
        host.tabContentView.requestLayout()
    }
}
