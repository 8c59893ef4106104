package unnamed

import android.view.View
import android.view.ViewGroup
import io.supercharge.shimmerlayout.ShimmerLayout

/**
 * Swaps a view in its parent for another one (the shimmering skeleton) at the same index, with
 * the same id and layout params, and back again ([restore]).
 */
class SkeletonSwapper(@JvmField val sourceView: View) {
    @JvmField
    var currentView: View = sourceView

    @JvmField
    var targetView: View? = null

    @JvmField
    var sourceParent: ViewGroup? = null

    @JvmField
    var sourceIndex: Int = 0

    @JvmField
    val sourceId: Int = sourceView.id

    @JvmField
    val sourceLayoutParams: ViewGroup.LayoutParams? = sourceView.layoutParams

    /** Puts the source view back where the skeleton stands. */
    fun restore() {
        val parent = sourceParent ?: return
        if (currentView === sourceView) return
        (currentView as? ShimmerLayout)?.stopShimmerAnimation()
        parent.removeView(currentView)
        parent.addView(sourceView, sourceIndex, sourceLayoutParams)
        currentView = sourceView
    }
}
