package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Builds the show and hide transitions for the filter panel. The panel height, filter alpha, an
 * optional info-view shift and an optional list offset all run together for 300 ms.
 * The filter tab's menu action (MoviesListController) starts show and hide.
 */
class SlidePanelAnimator(
    @JvmField val filterView: View,
    @JvmField val infoView: View,
    @JvmField val resultView: View,
    @JvmField val recyclerView: RecyclerView?
) {
    @JvmField var showAnimator: AnimatorSet? = null
    @JvmField var hideAnimator: AnimatorSet? = null
    @JvmField var moveAnimator: AnimatorSet? = null

    @JvmField var panelHeight = 0
    @JvmField var slideRange = 0
    @JvmField var contentOffset = 0
    @JvmField var baseOffset = 0
    @JvmField var minOffset = 0
    @JvmField var hasBottomBar = false
    @JvmField var pinned = false
    @JvmField var bottomOffset = 0
    @JvmField var restoreAnimator: AnimatorSet? = null

    /** The view the transitions resize: the filter panel. */
    val animatedView: View get() = filterView
    /** The panel's own height and top margin, taken before it is first animated. */
    @JvmField var expandedHeight = 0
    @JvmField var collapsedHeight = 0
    @JvmField var originalTopMargin = 0

    private fun setPanelHeight(height: Int) {
        val lp = filterView.layoutParams ?: return
        lp.height = height
        filterView.layoutParams = lp
    }

    /**
     * Opens the panel: its height grows from [collapsedHeight] to its own height and it fades in,
     * over 300 ms. [onStart] runs as the transition starts, [onEnd] once it has ended.
     */
    fun show(onStart: (() -> Any?)?, onEnd: (() -> Any?)?) {
        hideAnimator?.cancel()
        val full = if (expandedHeight > 0) expandedHeight else panelHeight
        filterView.visibility = View.VISIBLE
        val parts = ArrayList<Animator>()
        if (full > 0) {
            parts.add(ValueAnimator.ofInt(collapsedHeight, full).apply {
                addUpdateListener { setPanelHeight(it.animatedValue as Int) }
            })
        }
        parts.add(ObjectAnimator.ofFloat(filterView, View.ALPHA, 0f, 1f))
        showAnimator = AnimatorSet().apply {
            playTogether(parts)
            duration = 300L
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    onStart?.invoke()
                }

                override fun onAnimationEnd(animation: Animator) {
                    showAnimator = null
                    // The panel keeps its natural height once open.
                    setPanelHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                    onEnd?.invoke()
                }
            })
            start()
        }
    }

    /**
     * Closes the panel: it shrinks to [collapsedHeight] and fades out over 300 ms, then is gone.
     * [hasSelection] keeps the bottom bar (the result view) shown while filters stay selected;
     * [fromResult] (true when a filter result closes it, false from the filter tab) does not
     * change the transition. [onEnd] runs once the panel is gone.
     */
    fun hide(hasSelection: Boolean, fromResult: Boolean, onEnd: (() -> Any?)?) {
        showAnimator?.cancel()
        hasBottomBar = hasSelection
        val height = ValueAnimator.ofInt(filterView.height, collapsedHeight).apply {
            addUpdateListener { setPanelHeight(it.animatedValue as Int) }
        }
        val alpha = ObjectAnimator.ofFloat(filterView, View.ALPHA, filterView.alpha, 0f)
        hideAnimator = AnimatorSet().apply {
            playTogether(height, alpha)
            duration = 300L
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    hideAnimator = null
                    filterView.visibility = View.GONE
                    setPanelHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                    filterView.alpha = 1f
                    resultView.visibility = if (hasSelection) View.VISIBLE else View.GONE
                    onEnd?.invoke()
                }
            })
            start()
        }
    }
}
