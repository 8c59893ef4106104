package unnamed

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader

/**
 * Reused drawing objects of a frosted layout's edge, so drawing allocates nothing per frame.
 * [drawCorner] draws the highlighted quarter ring inside [arcRect].
 */
class PaintState {
    lateinit var strokePaint: Paint
    lateinit var strokeBounds: RectF
    lateinit var arcRect: RectF
    lateinit var pathBounds: RectF
    lateinit var cornerPath: Path
    lateinit var shaderMatrix: Matrix
    lateinit var sweepShader: Lazy<Shader?>
    lateinit var secondaryShader: Lazy<Shader?>

    /**
     * The top-left ([topLeft]) or bottom-right quarter of a ring of [radius] whose square is
     * [arcRect]; the sweep shader is centred on the arc. Without a rounded corner ([rounded]
     * false) the two straight edges meeting at the corner are drawn instead.
     */
    fun drawCorner(canvas: Canvas, radius: Float, rounded: Boolean, topLeft: Boolean) {
        val shader = strokePaint.shader
        if (shader != null) {
            shaderMatrix.reset()
            shaderMatrix.postRotate(if (topLeft) 180f else 0f)
            shaderMatrix.postTranslate(arcRect.centerX(), arcRect.centerY())
            shader.setLocalMatrix(shaderMatrix)
        }
        if (rounded) {
            canvas.drawArc(arcRect, if (topLeft) 180f else 0f, 90f, false, strokePaint)
            return
        }
        cornerPath.reset()
        if (topLeft) {
            cornerPath.moveTo(arcRect.left, arcRect.top + radius)
            cornerPath.lineTo(arcRect.left, arcRect.top)
            cornerPath.lineTo(arcRect.left + radius, arcRect.top)
        } else {
            cornerPath.moveTo(arcRect.right, arcRect.bottom - radius)
            cornerPath.lineTo(arcRect.right, arcRect.bottom)
            cornerPath.lineTo(arcRect.right - radius, arcRect.bottom)
        }
        cornerPath.computeBounds(pathBounds, false)
        canvas.drawPath(cornerPath, strokePaint)
    }
}
