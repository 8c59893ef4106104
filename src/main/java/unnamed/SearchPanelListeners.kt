package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.ViewGroup

/*
 * The listeners SearchPanelAnimator hangs on the parts of its set, written from what it hands
 * them (nothing else in the tree builds them).
 */

/** Runs as the panel starts to open (SearchPanelAnimator.show). */
typealias ShowCallback = () -> Any?

/**
 * The info view's shift: its top margin is [topMargin] (taken before the set was built) plus the
 * animated offset, which runs offset→0 on show and 0→offset on hide ([isShow]).
 */
class OffsetUpdateListener(
    private val animator: SearchPanelAnimator,
    private val isShow: Boolean,
    private val topMargin: Int,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val view = animator.infoView
        val lp = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        lp.topMargin = topMargin + animation.animatedValue as Int
        view.layoutParams = lp
    }
}

/**
 * kind 0: the filter panel's height follows the animated value (0↔contentHeight);
 * kind 1: the list's top margin follows it (the range SearchPanelAnimator.computeRange gives).
 */
class ContentUpdateListener(
    private val animator: SearchPanelAnimator,
    private val kind: Int,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Int
        if (kind == 0) {
            val view = animator.filterView
            val lp = view.layoutParams ?: return
            lp.height = value
            view.layoutParams = lp
        } else {
            val view = animator.recyclerView ?: return
            val lp = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
            lp.topMargin = value
            view.layoutParams = lp
        }
    }
}

/** The whole set's listener: [onStart] as it starts, [onEnd] once it has ended. */
class SearchPanelListener(
    private val onStart: Function0<Unit>,
    private val onEnd: Function0<Unit>,
    private val kind: Int,
) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        onStart()
    }

    override fun onAnimationEnd(animation: Animator) {
        onEnd()
    }
}
