/*
 * Exposes a rounded view's mutable RoundDrawableState, its default draw offset and its backing
 * View, along with hooks that take a canvas and an offset for clipping, border and shadow drawing.
 */
package unnamed

import android.graphics.Canvas
import android.view.View

/** A rounded TV layout drawn by [RoundedViewHelper] (the corner-radii form of [RoundedView]). */
interface RoundedCornerView {
    var _config: RoundDrawableState
    val defaultDrawOffset: Float
    val enableRoundedRadius: Boolean
    val roundedView: View

    fun setCornerRadii(topLeft: Float?, topRight: Float?, bottomLeft: Float?, bottomRight: Float?)

    fun drawRounded(canvas: Canvas, offset: Float)

    fun clipRounded(canvas: Canvas, offset: Float): Boolean

    fun drawBorder(canvas: Canvas, config: RoundDrawableState, offset: Float)

    fun drawShadow(canvas: Canvas, config: RoundDrawableState, offset: Float)
}
