package unnamed

import android.view.ViewTreeObserver

/**
 * Before each frame, FrostedGlassBlurView's layout is redrawn when it has moved against its blur
 * target (the offsets last seen are kept in cachedOffsetX/Y), so the blur follows scrolling.
 */
class PreDrawListener(private val blurView: FrostedGlassBlurView, @Suppress("unused") private val kind: Int) :
    ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        val layout = blurView.layout
        val target = blurView.blurTarget
        target.getLocationOnScreen(blurView.targetLocation)
        layout.getLocationOnScreen(blurView.frostedLocation)
        val x = blurView.frostedLocation[0] - blurView.targetLocation[0]
        val y = blurView.frostedLocation[1] - blurView.targetLocation[1]
        if (x != blurView.cachedOffsetX || y != blurView.cachedOffsetY) {
            blurView.cachedOffsetX = x
            blurView.cachedOffsetY = y
            layout.invalidate()
        }
        return true
    }
}
