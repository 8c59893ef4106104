package unnamed

import android.graphics.Color
import android.view.View

/**
 * Settings of a skeleton screen: the view it replaces, the skeleton layout, and the shimmer
 * (duration in ms, color, angle in degrees). Several names of the same setting are kept for
 * the views that use it.
 */
class ShimmerConfig(@JvmField val sourceView: View) {
    var layoutResId: Int = 0
    var shimmerDuration: Int = 1000
    var shimmerColor: Int = Color.WHITE
    var shimmerAngle: Int = 20

    var layoutRes: Int
        get() = layoutResId
        set(value) { layoutResId = value }

    var skeletonLayoutResId: Int
        get() = layoutResId
        set(value) { layoutResId = value }

    var duration: Int
        get() = shimmerDuration
        set(value) { shimmerDuration = value }

    var maskColor: Int
        get() = shimmerColor
        set(value) { shimmerColor = value }

    var angle: Int
        get() = shimmerAngle
        set(value) { shimmerAngle = value }
}
