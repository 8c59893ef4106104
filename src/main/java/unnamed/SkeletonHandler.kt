package unnamed

import android.view.View

/**
 * One skeleton screen over [sourceView]: the layout to show and its shimmer (from the
 * ShimmerConfig), and the swapper that puts it in place of the view and back ([hide]).
 */
class SkeletonHandler(config: ShimmerConfig, @JvmField val sourceView: View) {
    @JvmField
    val layoutResId: Int = config.layoutResId

    @JvmField
    val shimmerColor: Int = config.shimmerColor

    @JvmField
    val shimmerAngle: Int = config.shimmerAngle

    @JvmField
    val shimmerDuration: Int = config.shimmerDuration

    @JvmField
    val viewSwapper: SkeletonSwapper = SkeletonSwapper(sourceView)

    fun hide() = viewSwapper.restore()
}
