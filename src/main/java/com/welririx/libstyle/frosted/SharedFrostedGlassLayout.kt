/*
 * Shares one frosted layer among its children, treating each visible child with positive size as a
 * rectangular glass region. draw clips all frosted rendering to the union of those rectangles, and
 * drawPhotoGradient strokes each region separately in that child's coordinates. With no qualifying
 * child the clip path is empty and nothing shows.
 */
package com.welririx.libstyle.frosted

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import unnamed.Callback3

class SharedFrostedGlassLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrostedGlassLayout(context, attrs, defStyleAttr) {

    internal val clipPath = Path()
    private val childBounds = RectF()

    // Each visible, non-empty child is treated as its own glass region.
    override fun forEachBounds(action: Callback3) {
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            if (child.visibility != View.VISIBLE || child.width <= 0 || child.height <= 0) {
                continue
            }
            // child.x and child.y include translation, so moving children move their regions. The
            // single childBounds rect is reused for every child.
            childBounds.set(
                child.x,
                child.y,
                child.x + child.width,
                child.y + child.height
            )
            action.invoke(childBounds)
        }
    }

    override fun drawPhotoGradient(canvas: Canvas) {
        // Unlike the parent, this runs for any stroke mode with a positive width; drawStrokeRing
        // then picks solid or gradient.
        if (frostedStrokeWidth <= 0f) {
            return
        }
        forEachBounds { b ->
            val bounds = b as RectF
            canvas.save()
            canvas.translate(bounds.left, bounds.top)
            // Translating first lets drawStrokeRing work on a rect anchored at the origin,
            // whatever the child's position.
            drawStrokeRing(canvas, RectF(0f, 0f, bounds.width(), bounds.height()))
            canvas.restore()
        }
    }

    override fun draw(canvas: Canvas) {
        clipPath.reset()
        forEachBounds { bounds ->
            clipPath.addRect(bounds as RectF, Path.Direction.CW)
        }
        val saveCount = canvas.save()
        // super.draw calls the overridden drawPhotoGradient, so strokes fall inside this clip too.
        // The outer half of a SOLID stroke, centred on the child edge, is cut off.
        canvas.clipPath(clipPath)
        super.draw(canvas)
        canvas.restoreToCount(saveCount)
    }
}
