/*
 * Arrow animations of the subtitle offset dialog: 0 nudges the left arrow, 1 puts it back, 2
 * nudges the right arrow, 3 puts it back.
 */
package unnamed

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import com.lorviro.tv.databinding.DialogSubtitleAdjustOffsetBinding
import com.lorviro.tv.widgets.play.dialog.SubtitleAdjustOffsetDialog

class OffsetAnimatorFactory(private val dialog: SubtitleAdjustOffsetDialog, private val kind: Int) : () -> AnimatorSet {
    override fun invoke(): AnimatorSet {
        val binding = dialog.getBinding() as DialogSubtitleAdjustOffsetBinding
        val target: View = if (kind < 2) binding.ivLeft else binding.ivRight
        val distance = 8f * target.resources.displayMetrics.density * (if (kind < 2) -1 else 1)
        val to = if (kind % 2 == 0) distance else 0f
        return AnimatorSet().apply {
            play(ObjectAnimator.ofFloat(target, View.TRANSLATION_X, to))
            duration = 150L
        }
    }
}
