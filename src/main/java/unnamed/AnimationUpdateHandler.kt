/*
 * Drives one of nine kinds of target from a ValueAnimator, with kind choosing how target is cast
 * and which property each frame sets: a drawer scrim color, alpha values, a button width, a
 * corner-clipped layout's bounds, or a redraw. A kind whose target or animated value has a
 * different type throws ClassCastException on the first frame.
 */
package unnamed

import android.animation.ValueAnimator
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.internal.ClippableRoundedCornerLayout
import com.lorviro.tv.widgets.FocusButtonView

class AnimationUpdateHandler(private val kind: Int, private val target: Any) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (kind) {
            0 -> (target as DrawerLayout).setScrimColor(
                re.e(
                    (-1728053248), w4.c(gn.a, animator.animatedFraction, 0)
                )
            )
            1 -> {
                val owner = target as En
                val animatedValue = animator.animatedValue as Float
                owner.d.setAlpha(animatedValue)
            }
            2 -> {
                // Unlike the Float kinds, this one needs an Int animator, and requestLayout makes
                // the new width take effect.
                val animatedValue = animator.animatedValue as Int
                val layoutParams = (target as FocusButtonView).layoutParams
                layoutParams.width = animatedValue
                target.requestLayout()
            }
            3 -> {
                val drawable = target as uF
                // A null R counts as S6.AUTOMATIC, so only an explicit S6.ENABLED takes the
                // invalidateSelf path.
                if ((drawable.R ?: S6.AUTOMATIC) === S6.ENABLED) {
                    drawable.invalidateSelf()
                } else {
                    drawable.w?.s(drawable.j.b())
                }
            }
            4 -> {
                val fadeTarget = target as IG
                val floatValue = animator.animatedValue as Float
                // Maps the 0..1 value onto the 0..255 alpha range and truncates, so 0.5 gives
                // 127.5, stored as 127.
                val alpha = (255.0f * floatValue).toInt()
                fadeTarget.j.setAlpha(alpha)
                fadeTarget.x = floatValue
            }
            5 -> {
                val layout = target as ClippableRoundedCornerLayout
                val animatedValue = animator.animatedValue as Float
                layout.a(
                    layout.left.toFloat(),
                    layout.top.toFloat(),
                    layout.right.toFloat(),
                    layout.bottom.toFloat(),
                    animatedValue
                )
            }
            6 -> {
                val controller = target as PlayerInfoController
                controller.mediaInfoView.setAlpha(animator.animatedValue as Float)
            }
            7 -> {
                val animatedDrawable = target as Xm
                val animatedValue = animator.animatedValue as Float
                // Skips the redraw when the value has not changed since the last frame.
                if (animatedDrawable.i != animatedValue) {
                    animatedDrawable.i = animatedValue
                    animatedDrawable.invalidateSelf()
                }
            }
            else -> (target as Vq).a(animator.animatedValue as Float)
        }
    }
}
