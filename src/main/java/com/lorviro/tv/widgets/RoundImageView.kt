/*
 * Draws an image view clipped to rounded corners or a circle, with an optional stroked border on
 * top. The init block reads the circle flag, a uniform radius, four corner radii, and the border
 * width and color from attributes. In circle mode, onMeasure forces a square and onSizeChanged
 * derives the radius from the short side when none was given. On each draw, onDraw builds the clip
 * and border paths from padding and measured size, clips before super.onDraw paints the image, and
 * strokes the border afterwards.
 */
package com.lorviro.tv.widgets

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import com.lorviro.tv.R

/**
 * en: An ImageView with round corners.
 * zh: 一个能够切出圆角的ImageView。
 * 支持自定义边框，支持自定义圆角，支持四个圆角分别设置，支持裁成圆形。
 */
class RoundImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    private val clipPath = Path()                    // Paths 用于裁切
    private val contentRect = RectF() //内容区域
    private val borderPath = Path()                    // Paths 用于绘制边框
    private val borderRect = RectF() //边界区域
    /**
     * Color and stroke width are copied into this paint only in init, so later changes to
     * borderColor or borderWidth do not reach the stroke.
     */
    val borderPaint: Paint                    // 边框画笔
    private val roundAsCircle: Boolean //是否构建为园型
    /**
     * The uniform radius is in pixels. In circle mode it is also the circle's center x and y, and
     * it is filled from the view size while it is still 0.
     */
    private var radius = 0f      //统一圆角值
    var borderWidth = 0f                        // 边框宽度
    @ColorInt
    var borderColor = 0                        //边框颜色

    /**
     * A value of 0 means the corner is unset. On the first non-circle draw it is replaced by
     * radius and keeps that value afterwards.
     */
    private var topLeftRadius = 0f
    private var topRightRadius = 0f
    private var bottomLeftRadius = 0f
    private var bottomRightRadius = 0f

    override fun onDraw(canvas: Canvas) {
        val half: Float = borderWidth / 2    //边框框线一半宽
        val radius: Float = radius
        val isCircle = roundAsCircle
        // Clipping happens only when some radius is positive. Otherwise the image draws unclipped
        // and borderPath keeps whatever was last built.
        if (radius > 0 || this.topLeftRadius > 0 || topRightRadius > 0 || bottomLeftRadius > 0 || bottomRightRadius > 0) {
            val clipPath = clipPath      // 裁剪路径
            clipPath.reset()
            borderPath.reset()

            if (isCircle) {  //判断是否构建为园型
                // The circle is centered at (radius, radius), which is the middle of a square view
                // whose radius is half its side: a 200x200 view gives a circle at (100,100) with
                // radius 100.
                clipPath.addCircle(radius, radius, radius, Path.Direction.CW)
            } else {
                // 未单独设置的圆角使用统一圆角值
                if (this.topLeftRadius == 0f) {
                    this.topLeftRadius = this.radius
                }

                if (topRightRadius == 0f) {
                    topRightRadius = this.radius
                }

                if (bottomLeftRadius == 0f) {
                    bottomLeftRadius = this.radius
                }

                if (bottomRightRadius == 0f) {
                    bottomRightRadius = this.radius
                }

                // The array holds x and y radius pairs, clockwise from top left, in the order
                // Path.addRoundRect expects.
                val rectF = FloatArray(8)
                rectF[0] = topLeftRadius
                rectF[1] = topLeftRadius
                rectF[2] = topRightRadius
                rectF[3] = topRightRadius
                rectF[4] = bottomRightRadius
                rectF[5] = bottomRightRadius
                rectF[6] = bottomLeftRadius
                rectF[7] = bottomLeftRadius

                // The border rect is inset by half the stroke because a stroke is centered on its
                // path. With width 4 the inset is 2, so the stroke's outer edge meets the padding
                // edge.
                val left = paddingLeft + half
                val top = paddingTop + half
                val right = (measuredWidth).toFloat() - paddingRight - half
                val bottom = (measuredHeight).toFloat() - paddingBottom - half

                borderRect[left, top, right] = bottom
                borderPath.addRoundRect(borderRect, rectF, Path.Direction.CW)

                //内容区域的圆角值加上边框线的一半宽
                if (half > 0)
                    // Each positive corner of the clip grows by half the stroke to follow the
                    // stroke's outer edge: with corner 10 and border 4 the clip corner becomes 12.
                    // Zero corners stay square.
                    for ((itemIndex, itemValue) in rectF.withIndex())
                        if (itemValue > 0) {
                            rectF[itemIndex] = itemValue.plus(half)
                        }

                //内容区域
                val contentLeft = paddingLeft.toFloat()
                val contentTop = paddingTop.toFloat()
                val contentRight = (measuredWidth).toFloat() - paddingRight
                val contentBottom = (measuredHeight).toFloat() - paddingBottom
                contentRect[contentLeft, contentTop, contentRight] = contentBottom
                clipPath.addRoundRect(contentRect, rectF, Path.Direction.CW)
            }
            // The clip is applied before super.onDraw, so only the image is masked; the border is
            // drawn after it, on top.
            canvas.clipPath(clipPath)
        }
        super.onDraw(canvas)

        //画边
        if (borderWidth > 0 && borderPaint != null) {
            if (isCircle) {
                // The radius is shrunk by half the stroke so the stroke stays inside the circle:
                // with radius 100 and border 4 it is drawn at 98, and its outer edge lands at 100.
                canvas.drawCircle(radius, radius, radius - borderWidth / 2, borderPaint)
            } else {
                canvas.drawPath(borderPath, borderPaint)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The spec sizes are used whatever their mode. In circle mode, 300 by 200 becomes 200 by
        // 200; zero sizes or an already square view fall through to super.
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        val height = View.MeasureSpec.getSize(heightMeasureSpec)
        //圆形时取宽高中较小的一边作为尺寸
        if (
            roundAsCircle &&
            width > 0 &&
            height > 0 &&
            width != height
        ) {
            var size: Int
            if (width > height) {
                size = height
            } else {
                size = width
            }
            setMeasuredDimension(size, size)
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // This runs only when no radius was given, so a radius attribute wins. For example,
        // 200x150 gives 75.
        if (roundAsCircle && radius <= 0) {
            radius = (if (w > h) h else w) / 2f // 设置为控件短的一边的一半
        }
    }

    init {
        // getDimension returns pixels. The array is recycled once every attribute has been read.
        val array: TypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.RoundImageView)
        roundAsCircle = array.getBoolean(R.styleable.RoundImageView_riv_roundAsCircle, false)
        borderColor = array.getColor(R.styleable.RoundImageView_riv_borderColor, 0)
        borderWidth = array.getDimension(R.styleable.RoundImageView_riv_borderWidth, 0f)
        radius = array.getDimension(R.styleable.RoundImageView_riv_radius, 0f)
        topLeftRadius = array.getDimension(R.styleable.RoundImageView_riv_topLeft_radius, 0f)
        topRightRadius = array.getDimension(R.styleable.RoundImageView_riv_topRight_radius, 0f)
        bottomLeftRadius = array.getDimension(R.styleable.RoundImageView_riv_bottomLeft_radius, 0f)
        bottomRightRadius =
            array.getDimension(R.styleable.RoundImageView_riv_bottomRight_radius, 0f)
        array.recycle()

        borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        borderPaint.color = borderColor
        borderPaint.strokeWidth = borderWidth
        borderPaint.style = Paint.Style.STROKE
        borderPaint.isAntiAlias = true
    }
}
