package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/** Runs the fold's completion callback when the fold animation ends. */
class FoldEndListener(private val type: Int, private val onComplete: CoroutineScopeHolder) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        onComplete.invoke()
    }
}
