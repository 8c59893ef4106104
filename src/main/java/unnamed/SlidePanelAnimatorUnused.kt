/*
 * The first commit's methods of SlidePanelAnimator (createTransition, show, hide, applyVisibility),
 * each kept whole; its fields stand as they were in the built SlidePanelAnimator and are not
 * repeated here. They need listener and callback classes that exist nowhere in the tree
 * (InfoMarginListener, PanelUpdateListener, AnimationEndListener, PanelCallback,
 * PanelStateCallback, FilterSelection); the built SlidePanelAnimator runs the filter panel's show
 * and hide for MoviesListView with its own animators. Kept out of the build (see the README).
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.recyclerview.widget.RecyclerView

class SlidePanelAnimator(
    @JvmField val filterView: View,
    @JvmField val infoView: View,
    @JvmField val resultView: View,
    @JvmField val recyclerView: RecyclerView?
) {
    /**
     * Builds one AnimatorSet of 300 ms with a decelerate curve that plays every collected track
     * together; isShow only swaps each track's from and to values, so show and hide run the same
     * paths in opposite directions.
     */
    fun createTransition(
        isShow: Boolean,
        onStart: Callback3,
        onEnd: Callback3
    ): AnimatorSet {
        val group = AnimatorSet()
        group.duration = 300
        group.interpolator = DecelerateInterpolator()

        val animators = mutableListOf<Animator>()

        // The info margin track is added only with a non-zero slideRange and pinned false; e.g.
        // slideRange 120 runs from 120 to 0 on show.
        if (slideRange != 0 && !pinned) {
            val fromShift = if (isShow) slideRange else 0
            val toShift = if (isShow) 0 else slideRange

            val lp = infoView.layoutParams as? ViewGroup.MarginLayoutParams
            // The info view's top margin when the set is built, or 0 without margin params, goes
            // to the listener.
            val startTop = lp?.topMargin ?: 0

            val shiftAnimator = ValueAnimator.ofInt(fromShift, toShift)
            shiftAnimator.addUpdateListener(
                InfoMarginListener(this, isShow, startTop)
            )
            animators.add(shiftAnimator)
        }

        // The panel height track runs from 0 to panelHeight on show and back on hide, next to the
        // filter view's alpha fade.
        val heightAnimator = ValueAnimator.ofInt(
            if (isShow) 0 else panelHeight,
            if (isShow) panelHeight else 0
        )
        heightAnimator.addUpdateListener(PanelUpdateListener(this, 0))
        animators.add(heightAnimator)

        val alphaAnimator = ObjectAnimator.ofFloat(
            filterView, "alpha",
            if (isShow) 0f else 1f,
            if (isShow) 1f else 0f
        )
        animators.add(alphaAnimator)

        // A fourth track is built only with a recycler view; its dp values become pixels on each
        // call.
        val contentAnimator = recyclerView?.let {
            val lp = it.layoutParams as? ViewGroup.MarginLayoutParams
            val startTop = lp?.topMargin ?: 0
            val expandedHeight = AppUtils.dpToPixels(48)
            val collapsedTop = AppUtils.dpToPixels(24)
            val thresholdTop = AppUtils.dpToPixels(22)
            val navBarHeight = AppUtils.dpToPixels(96)

            // Start and end of the recycler track: the first branch needs a positive slideRange
            // and a panelHeight above minOffset, and then splits on pinned.
            val targetPair: KeyValuePair<Int, Int> = if (slideRange > 0 && panelHeight > minOffset) {
                if (pinned) {
                    if (isShow) {
                        if (panelHeight > slideRange) {
                            KeyValuePair(startTop, expandedHeight)
                        } else {
                            // With panelHeight 100 and slideRange 150 this ends at -50.
                            KeyValuePair(startTop, panelHeight - slideRange)
                        }
                    } else {
                        // With a bottom bar navOffset is -(96dp - 22dp) = -74dp, so the negated
                        // sums below gain +74dp; without one it is 0.
                        val navOffset = if (hasBottomBar) -(navBarHeight - thresholdTop) else 0
                        if (panelHeight > slideRange) {
                            KeyValuePair(startTop, -(expandedHeight + baseOffset + navOffset))
                        } else {
                            KeyValuePair(startTop, -(slideRange + navOffset))
                        }
                    }
                } else {
                    // With pinned false, show goes from 0 to panelHeight less minOffset and 48dp
                    // when the panel exceeds slideRange, else to panelHeight less slideRange; hide
                    // ends at 96dp with a bottom bar, else 0.
                    val shift = if (panelHeight > slideRange) {
                        panelHeight - minOffset - expandedHeight
                    } else {
                        panelHeight - slideRange
                    }

                    if (isShow) {
                        KeyValuePair(0, shift)
                    } else {
                        if (hasBottomBar && slideRange > 0) {
                            KeyValuePair(startTop, navBarHeight)
                        } else {
                            KeyValuePair(startTop, 0)
                        }
                    }
                }
            } else {
                // Fallback: show runs from minOffset to panelHeight plus 24dp; hide starts from
                // that sum, not from the current margin, and ends at 74dp with a bottom bar, else
                // 0.
                val baseY = panelHeight + collapsedTop
                if (isShow) {
                    KeyValuePair(minOffset, baseY)
                } else {
                    val navOffset = if (hasBottomBar) navBarHeight - thresholdTop else 0
                    KeyValuePair(baseY, navOffset)
                }
            }

            val anim = ValueAnimator.ofInt(targetPair.key, targetPair.value)
            anim.addUpdateListener(PanelUpdateListener(this, 1))
            anim
        }
        contentAnimator?.let { animators.add(it) }

        group.addListener(AnimationEndListener(onStart, onEnd, 2))
        group.playTogether(animators)
        return group
    }

    /**
     * Cancels a running hide and asks for the result view hidden before the show set starts;
     * selection goes to the start callback.
     */
    fun show(selection: FilterSelection?, onEnd: Callback3) {
        hideAnimator?.cancel()
        applyVisibility(false)

        showAnimator = createTransition(
            isShow = true,
            onStart = PanelCallback(this, selection, 0),
            onEnd = PanelCallback(this, onEnd, 1)
        )
        showAnimator?.start()
    }

    fun hide(showResult: Boolean, pin: Boolean, onEnd: Callback3) {
        showAnimator?.cancel()
        applyVisibility(showResult)

        // A filter view of height 0 has nothing to animate: onEnd runs at once and pinned keeps
        // its old value.
        if (filterView.height == 0) {
            onEnd.invoke()
            return
        }

        // Set before createTransition, which reads pinned to choose the margin and recycler
        // tracks.
        pinned = pin
        hideAnimator = createTransition(
            isShow = false,
            onStart = PanelStateCallback(this, pin, 0),
            onEnd = PanelCallback(this, onEnd, 2)
        )
        hideAnimator?.start()
    }

    fun applyVisibility(visible: Boolean) {
        val targetView = resultView
        // Does nothing when the result view already matches; INVISIBLE and GONE both count as not
        // visible, so either stays as it is for false.
        if (visible == (targetView.visibility == View.VISIBLE)) return

        // A running move animation is cancelled before the toggle runs or is posted.
        moveAnimator?.takeIf { it.isRunning }?.cancel()

        val toggle = PanelStateCallback(this, visible, 1)
        // Wait for the first layout pass when the view has not been measured yet
        if (targetView.height == 0) {
            targetView.post(DispatchRunnable2(13, toggle))
        } else {
            toggle.invoke()
        }
    }
}
