/*
 * Animates a search panel open or closed. Each show or hide call cancels the opposite running set,
 * then builds and starts a fresh 300 ms decelerating AnimatorSet that plays these together: the
 * filter view's alpha fade, a content-height change, an optional info-view offset change and an
 * optional list change. The fields contentHeight, offset, targetY, keepOffset, animating and
 * extraMargin are set outside these methods and read when a set is built, so they must be current
 * before show or hide is called.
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

class SearchPanelAnimator(
    val filterView: View,
    val infoView: View,
    val resultView: View,
    val recyclerView: RecyclerView?
) {
    var showAnimator: AnimatorSet? = null
    var hideAnimator: AnimatorSet? = null
    var heightAnimator: AnimatorSet? = null
    var contentHeight = 0
    var offset = 0
    var startY = 0
    var targetY = 0
    var keepOffset = false
    var animating = false
    var extraMargin = 0

    /**
     * Builds the set without starting it, because show and hide start it. Both callbacks are
     * handed to one SearchPanelListener attached to the whole set rather than to any single
     * animator.
     */
    fun buildAnimatorSet(isShow: Boolean, onAnimationStart: Function0<Unit>, onAnimationEnd: Function0<Unit>): AnimatorSet {
        var heightAnimator: ValueAnimator? = null
        val heightValueAnimator: ValueAnimator
        val fromHeight: Int
        val toHeight: Int
        var offsetAnim: ValueAnimator? = null
        val animatorSet: AnimatorSet = AnimatorSet().apply {
            duration = 300L
            interpolator = DecelerateInterpolator()
        }
        
        val animators = ArrayList<Animator>()
        
        // The offset animator exists only with a non-zero offset while animating is false. Show
        // runs from offset to 0 and hide from 0 to offset, so an offset of 40 shows as 40→0.
        if (this.offset != 0 && !this.animating) {
            val fromOffset = if (isShow) this.offset else 0
            val toOffset = if (isShow) 0 else this.offset
            val marginLayoutParams = this.infoView.layoutParams as? ViewGroup.MarginLayoutParams
            val topMargin = marginLayoutParams?.topMargin ?: 0
            offsetAnim = ValueAnimator.ofInt(fromOffset, toOffset).apply {
                addUpdateListener(OffsetUpdateListener(this@SearchPanelAnimator, isShow, topMargin))
            }
        }
        
        offsetAnim?.let { animators.add(it) }
        
        if (isShow) {
            toHeight = this.contentHeight
            fromHeight = 0
        } else {
            fromHeight = this.contentHeight
            toHeight = 0
        }
        
        heightValueAnimator = ValueAnimator.ofInt(fromHeight, toHeight).apply {
            addUpdateListener(ContentUpdateListener(this@SearchPanelAnimator, 0))
        }
        
        animators.add(heightValueAnimator)
        
        val alphaValues = floatArrayOf(if (isShow) 0.0f else 1.0f, if (isShow) 1.0f else 0.0f)
        val alphaAnim = ObjectAnimator.ofFloat(this.filterView, "alpha", *alphaValues)
        animators.add(alphaAnim)
        
        // The list animator is added only when a RecyclerView was supplied. Its range comes from
        // computeRange, with offset passed as listHeightForOffset and 0 as zeroMarginTop.
        if (this.recyclerView != null) {
            val big = 0
            val lp = this.recyclerView.layoutParams as? ViewGroup.MarginLayoutParams
            val recyclerMarginTop = lp?.topMargin ?: 0
            
            val loadingHeight = CommonUtils.dpToPx(48)
            val itemHeight = CommonUtils.dpToPx(24)
            val topPadding = CommonUtils.dpToPx(22)
            val bottomPadding = CommonUtils.dpToPx(96)
            
            val targetY = this.offset
            
            val heightRange = computeRange(isShow, recyclerMarginTop, big, loadingHeight, itemHeight, topPadding, bottomPadding, targetY)
            var recyclerAnim = ValueAnimator.ofInt(heightRange.first, heightRange.second)
            
            recyclerAnim.addUpdateListener(ContentUpdateListener(this@SearchPanelAnimator, 1))
            heightAnimator = recyclerAnim
        }
        
        heightAnimator?.let { animators.add(it) }
        
        animatorSet.addListener(SearchPanelListener(onAnimationStart, onAnimationEnd, 2))

        animatorSet.playTogether(animators)
        return animatorSet

    }
    /**
     * Returns the list animator's start and end values. With a positive offset and contentHeight
     * above targetY, the range starts from the list's top margin and is negative on hide while
     * animating; when not animating it uses a height derived from contentHeight. For example, with
     * contentHeight 500, targetY 100, offset 200 and loadingHeight 48, show gives 500-100-48=352,
     * so the range is (0, 352).
     */
    private fun computeRange(
        isShow: Boolean,
        recyclerMarginTop: Int,
        zeroMarginTop: Int,
        loadingHeight: Int,
        itemHeight: Int,
        topPadding: Int,
        bottomPadding: Int,
        listHeightForOffset: Int
    ): Pair<Int, Int> {
        if (listHeightForOffset > 0 && this.contentHeight > this.targetY) {
            if (this.animating) {
                if (isShow) {
                    if (this.contentHeight > listHeightForOffset) {
                        return Pair(recyclerMarginTop, loadingHeight)
                    }
                    return Pair(recyclerMarginTop, this.contentHeight - this.offset)
                }
                
                // With keepOffset, extraOffset cancels out inside the negation below. With
                // loadingHeight 48, extraMargin 0, bottomPadding 96 and topPadding 22, the end is
                // -(48+0-74)=26.
                val extraOffset = if (this.keepOffset) -(bottomPadding - topPadding) else 0
                if (this.contentHeight > listHeightForOffset) {
                    return Pair(recyclerMarginTop, -(loadingHeight + this.extraMargin + extraOffset))
                }
                return Pair(recyclerMarginTop, -(this.offset + extraOffset))
            }
            
            val animHeight = if (this.contentHeight > listHeightForOffset) {
                this.contentHeight - this.targetY - loadingHeight
            } else {
                this.contentHeight - listHeightForOffset
            }
            
            if (isShow) {
                return Pair(zeroMarginTop, animHeight)
            }
            
            if (this.keepOffset && listHeightForOffset > 0) {
                return Pair(recyclerMarginTop, bottomPadding)
            }
            return Pair(recyclerMarginTop, zeroMarginTop)
        }
        
        // This applies when offset is not positive or contentHeight does not exceed targetY. For
        // example, contentHeight 300 and itemHeight 24 give 324. Hide then ends at 0, or at
        // bottomPadding minus topPadding when keepOffset is set.
        val animHeight = this.contentHeight + itemHeight
        if (isShow) {
            return Pair(this.targetY, animHeight)
        }
        return Pair(animHeight, if (this.keepOffset) bottomPadding - topPadding else 0)
    }

    /**
     * Cancels any running hide first so the two sets do not drive the same views at once, hides
     * the result view, then starts and stores the show set.
     */
    fun show(onAnimationStart: ShowCallback?, onEnd: Function0<Unit>) {
        hideAnimator?.cancel()
        syncVisibility(false)
        showAnimator = buildAnimatorSet(true, { onAnimationStart?.invoke(); Unit }, { onEnd(); Unit }).also { it.start() }
    }

    /**
     * A zero-height filter view has nothing to collapse, so onEnd runs at once and no set is
     * built. Otherwise the animating argument is stored first because buildAnimatorSet and
     * computeRange read it.
     */
    fun hide(isEmptySearch: Boolean, animating: Boolean, onEnd: Function0<Unit>) {
        showAnimator?.cancel()
        syncVisibility(isEmptySearch)
        if (this.filterView.height == 0) {
            onEnd()
        } else {
            this.animating = animating
            hideAnimator = buildAnimatorSet(false, {}, { onEnd(); Unit }).also { it.start() }
        }
    }

    fun syncVisibility(show: Boolean) {
        if (show != (this.resultView.visibility == View.VISIBLE)) {
            
            this.heightAnimator?.let { if (it.isRunning) it.cancel() }
            
            fun update() {
                this.resultView.alpha = if (show) 1.0f else 0.0f
                this.resultView.visibility = if (show) View.VISIBLE else View.GONE
            }
            
            // Wait for the first layout pass before updating a view that has not been measured yet
            if (this.resultView.height == 0) {
                this.resultView.post { update() }
            } else {
                update()
            }
        }
    }
}
