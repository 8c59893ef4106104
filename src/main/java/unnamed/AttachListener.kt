package unnamed

import android.view.View
import io.supercharge.shimmerlayout.ShimmerLayout

/**
 * Follows a view's window attachment: type 6 runs a skeleton's shimmer only while it is on
 * screen; type 3 stops a GIF drawable when its view leaves the window and resumes it when the view
 * comes back.
 */
class AttachListener(private val type: Int, private val target: Any?) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        when (val t = target) {
            is ShimmerLayout -> t.startShimmerAnimation()
            is GifDrawable -> t.start()
        }
    }

    override fun onViewDetachedFromWindow(v: View) {
        when (val t = target) {
            is ShimmerLayout -> t.stopShimmerAnimation()
            is GifDrawable -> t.stopAnimation()
        }
    }
}
