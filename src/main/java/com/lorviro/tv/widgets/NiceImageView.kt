/*
 * Setters only store a field and call invalidate, and onDraw rereads every field on each frame, so
 * changes show on the next draw. One Path and one RectF are reused by buildPath for both clip and
 * border. onDraw clips, draws the image and the mask, restores, and then strokes the border
 * outside the clip.
 */
package com.lorviro.tv.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.lorviro.tv.R

/**
 * Poster image with rounded corners (or a circle), an optional border drawn inside the bounds
 * and an optional mask colour over the image.
 */
open class NiceImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var borderWidth = 0
    private var borderColor = Color.WHITE
    private var cornerRadius = 0f
    private var isCircle = false
    private var maskColor = Color.TRANSPARENT

    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val clipPath = Path()
    private val rect = RectF()

    /**
     * Views created without attrs keep the field defaults: no border, square corners, no circle
     * and a transparent mask.
     */
    init {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.NiceImageView, defStyleAttr, 0)
            borderWidth = a.getDimensionPixelSize(R.styleable.NiceImageView_border_width, 0)
            borderColor = a.getColor(R.styleable.NiceImageView_border_color, Color.WHITE)
            cornerRadius = a.getDimension(R.styleable.NiceImageView_corner_radius, 0f)
            isCircle = a.getBoolean(R.styleable.NiceImageView_is_circle, false)
            maskColor = a.getColor(R.styleable.NiceImageView_mask_color, Color.TRANSPARENT)
            a.recycle()
        }
    }

    /** Border width in pixels and its colour; width 0 removes the border. */
    fun setBorder(width: Int, color: Int) {
        borderWidth = width
        borderColor = color
        invalidate()
    }

    fun setBorderWidth(width: Int) {
        borderWidth = width
        invalidate()
    }

    fun setBorderColor(color: Int) {
        borderColor = color
        invalidate()
    }

    /** Border width and corner radius in pixels (the border keeps its colour). */
    fun setBorderAndRadius(width: Int, radius: Int) {
        borderWidth = width
        cornerRadius = radius.toFloat()
        invalidate()
    }

    fun setCornerRadius(radius: Float) {
        cornerRadius = radius
        invalidate()
    }

    fun setMaskColor(color: Int) {
        maskColor = color
        invalidate()
    }

    /**
     * With inset 0 the path fits the full bounds for clipping. For a 4 px border the inset is 2,
     * so the rect runs from 2 to width−2 and a 12 px radius becomes 10, keeping the stroke's curve
     * on the clip's curve. The radius never drops below 0.
     */
    private fun buildPath(inset: Float) {
        clipPath.reset()
        rect.set(inset, inset, width - inset, height - inset)
        if (isCircle) {
            // The circle is centred and sized by the shorter side, so a 200×300 view gets radius
            // 100 minus the inset.
            clipPath.addCircle(width / 2f, height / 2f, minOf(width, height) / 2f - inset, Path.Direction.CW)
        } else {
            val r = (cornerRadius - inset).coerceAtLeast(0f)
            clipPath.addRoundRect(rect, r, r, Path.Direction.CW)
        }
    }

    override fun onDraw(canvas: Canvas) {
        // The canvas is clipped only when there is a shape. save and restore confine the clip to
        // the image and mask, so the border drawn afterwards is not cut.
        if (cornerRadius > 0f || isCircle) {
            buildPath(0f)
            canvas.save()
            canvas.clipPath(clipPath)
            super.onDraw(canvas)
            if (maskColor != Color.TRANSPARENT) {
                maskPaint.color = maskColor
                canvas.drawPath(clipPath, maskPaint)
            }
            canvas.restore()
        } else {
            super.onDraw(canvas)
            // With no clip the mask colour covers the whole canvas rather than a path.
            if (maskColor != Color.TRANSPARENT) canvas.drawColor(maskColor)
        }
        // The border is drawn last, above both the image and the mask, and its inset path is built
        // after the clip path has already been used.
        if (borderWidth > 0) {
            borderPaint.strokeWidth = borderWidth.toFloat()
            borderPaint.color = borderColor
            buildPath(borderWidth / 2f)
            canvas.drawPath(clipPath, borderPaint)
        }
    }
}
