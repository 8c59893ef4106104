package unnamed

import android.view.View
import io.supercharge.shimmerlayout.ShimmerLayout

/**
 * Follows a view's window attachment: type 6 runs a skeleton's shimmer only while it is on
 * screen. (Type 3, the GIF drawable's, comes only from GifDrawable, which stays out of the build.)
 */
class AttachListener(private val type: Int, private val target: Any?) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        when (val t = target) {
            is ShimmerLayout -> t.startShimmerAnimation()
        }
    }

    override fun onViewDetachedFromWindow(v: View) {
        when (val t = target) {
            is ShimmerLayout -> t.stopShimmerAnimation()
        }
    }
}
