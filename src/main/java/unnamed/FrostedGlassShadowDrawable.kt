/*
 * Paints a soft drop shadow around the owner's frosted shapes in parent coordinates. The
 * owner-to-parent transform and visibility are rechecked on every pre-draw pass. update rebuilds
 * the rounded-rect outline and a pre-blurred shadow bitmap only when the shapes or the corner
 * radius change. draw replays that bitmap through the accumulated transform while clipping the
 * shapes out, so the shadow appears only around them. release undoes the listener and overlay
 * attachment and frees the bitmap.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.Region
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.welririx.libstyle.frosted.FrostedGlassLayout
import kotlin.math.ceil
import kotlin.math.roundToInt

class FrostedGlassShadowDrawable(
    private val owner: FrostedGlassLayout,
) : Drawable(), ViewTreeObserver.OnPreDrawListener {

    private val outlinePath = Path()
    private val outlineBounds = RectF()
    private val rects = ArrayList<RectF>()
    private val drawMatrix = Matrix()
    private val parentMatrix = Matrix()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)

    /** The layout whose shadow this draws. */
    val targetView: View
        get() = owner

    var attachedParent: ViewGroup? = null
    var observer: ViewTreeObserver? = null
    private var cachedBitmap: Bitmap? = null
    private var offsetX = 0f
    private var offsetY = 0f
    /**
     * Starting at -1 makes the first update rebuild the outline unless the owner's radius is also
     * -1.
     */
    private var cornerRadius = -1f
    private var shadowAlpha = 0

    fun release() {
        // Removing a listener from a ViewTreeObserver that is no longer alive throws, hence the
        // isAlive check.
        observer?.takeIf { it.isAlive }?.removeOnPreDrawListener(this)
        observer = null

        attachedParent?.overlay?.remove(this)
        attachedParent = null

        cachedBitmap?.recycle()
        cachedBitmap = null

        rects.clear()
    }

    fun update() {
        val parent = attachedParent ?: return
        // The bounds span the whole parent because drawing happens in parent space through
        // drawMatrix.
        setBounds(0, 0, parent.width, parent.height)

        var i = 0
        var outlineDirty = cornerRadius != owner.frostedCornerRadius
        // Existing RectF objects are reused in place, and the outline is marked dirty only when a
        // rect changes, is added, or is trimmed off the end.
        owner.forEachBounds { boundsArg ->
            val rect = boundsArg as RectF
            if (i < rects.size) {
                if (rects[i] != rect) {
                    rects[i].set(rect)
                    outlineDirty = true
                }
            } else {
                rects.add(RectF(rect))
                outlineDirty = true
            }
            i++
        }
        if (i < rects.size) {
            rects.subList(i, rects.size).clear()
            outlineDirty = true
        }

        if (outlineDirty) {
            cachedBitmap?.recycle()
            cachedBitmap = null
            cornerRadius = owner.frostedCornerRadius
            outlinePath.rewind()
            rects.forEach { rect ->
                outlinePath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW)
            }
            // With no rects the bitmap stays null, so draw paints nothing.
            if (rects.isNotEmpty()) {
                outlinePath.computeBounds(outlineBounds, true)
                val density = owner.resources.displayMetrics.density
                val blurRadius = 4f * density
                val shadowDy = 1f * density
                // The padding leaves room for the blur spread and the downward offset. For
                // example, at density 2: blurRadius 8, shadowDy 2, pad ceil(26) = 26, so the
                // bitmap is 52 px wider and taller than the outline.
                val pad = ceil(3f * blurRadius + shadowDy).toFloat()
                offsetX = outlineBounds.left - pad
                offsetY = outlineBounds.top - pad
                val bitmap = Bitmap.createBitmap(
                    ceil(outlineBounds.width() + pad * 2f).toInt().coerceAtLeast(1),
                    ceil(outlineBounds.height() + pad * 2f).toInt().coerceAtLeast(1),
                    Bitmap.Config.ARGB_8888,
                )
                val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
                    // A faint translucent black that is blurred into the shadow.
                    color = 0x18000000
                    maskFilter = BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL)
                }
                Canvas(bitmap).apply {
                    // Shifting by the offsets puts the outline's top-left pad pixels inside the
                    // bitmap, and shadowDy moves the shadow slightly down.
                    translate(-offsetX, -offsetY + shadowDy)
                    drawPath(outlinePath, shadowPaint)
                }
                cachedBitmap = bitmap
            }
        }

        parentMatrix.reset()
        var current: View = owner
        var alpha = 1f
        // Climbs from the owner to the attached parent, stacking each view's matrix and its
        // position minus the parent's scroll, and multiplying alphas. A hidden view, or a chain
        // that never reaches the parent, forces alpha to 0.
        while (current !== parent) {
            val p = current.parent as? ViewGroup
            if (p == null) {
                alpha = 0f
                break
            }
            alpha *= if (current.visibility == View.VISIBLE) current.alpha else 0f
            parentMatrix.postConcat(current.matrix)
            parentMatrix.postTranslate(
                (current.left - p.scrollX).toFloat(),
                (current.top - p.scrollY).toFloat(),
            )
            current = p
        }

        // For example, an accumulated alpha of 0.5 gives 128.
        val newAlpha = (alpha * 255).roundToInt().coerceIn(0, 255)
        // Redrawing only on an actual change avoids invalidating on every pre-draw pass.
        if (outlineDirty || drawMatrix != parentMatrix || shadowAlpha != newAlpha) {
            drawMatrix.set(parentMatrix)
            shadowAlpha = newAlpha
            invalidateSelf()
        }
    }

    override fun draw(canvas: Canvas) {
        val shadow = cachedBitmap ?: return
        if (shadowAlpha == 0) return
        val canvasSave = canvas.save()
        canvas.concat(drawMatrix)
        // Both branches exclude the outline interior, so the shadow never paints beneath the glass
        // shapes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            canvas.clipOutPath(outlinePath)
        } else {
            @Suppress("DEPRECATION")
            canvas.clipPath(outlinePath, Region.Op.DIFFERENCE)
        }
        paint.alpha = shadowAlpha
        canvas.drawBitmap(shadow, offsetX, offsetY, paint)
        canvas.restoreToCount(canvasSave)
    }

    /**
     * Opacity comes from the view chain through shadowAlpha, so external alpha and colour filters
     * are ignored.
     */
    override fun setAlpha(alpha: Int) = Unit

    override fun setColorFilter(colorFilter: ColorFilter?) = Unit

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun onPreDraw(): Boolean {
        update()
        // Returning true lets the pending draw go ahead.
        return true
    }
}
