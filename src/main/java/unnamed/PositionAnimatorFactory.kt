/*
 * Arrow animations of the subtitle position dialog: 0 nudges the up arrow, 1 the down arrow, 2
 * puts the up arrow back, 3 the down arrow.
 */
package unnamed

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import com.lorviro.tv.widgets.play.dialog.SubtitleAdjustPositionDialog

class PositionAnimatorFactory(private val dialog: SubtitleAdjustPositionDialog, private val kind: Int) : () -> AnimatorSet {
    override fun invoke(): AnimatorSet {
        val binding = dialog.getBinding()
        val up = kind == 0 || kind == 2
        val target: View = if (up) binding.ivUp else binding.ivDown
        val distance = 8f * target.resources.displayMetrics.density * (if (up) -1 else 1)
        val to = if (kind < 2) distance else 0f
        return AnimatorSet().apply {
            play(ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, to))
            duration = 150L
        }
    }
}
