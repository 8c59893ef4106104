/*
 * Provides a focusable ConstraintLayout whose rounded background, borders, selector and focus
 * effects are handled by ViewVisibility, to which every RoundedView method passes this view.
 * Shared state sits in _config, which the helper can reach through this view and which the corner
 * getters read back. draw brackets normal drawing between beforeDraw and afterDraw, and focus
 * changes reach the helper because the view is its own focus listener. The draw, focus and scale
 * hooks are final, so subclasses can change only the colour and radius setters, the getters, the
 * offset and the rounding switch.
 */
package com.lorviro.tv.widgets

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View

import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout

import com.lorviro.tv.widgets.round.TvRadius

import unnamed.RoundDrawableState
import unnamed.RoundedView
import unnamed.ViewVisibility

open class TvFrameLayout @JvmOverloads constructor(context: Context,
                         attrs: AttributeSet? = null,
                         defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), View.OnFocusChangeListener, RoundedView {

    /**
     * Created before init runs, since property initializers and init blocks run in declaration
     * order, so initAttrs can already reach it.
     */
    override var _config: RoundDrawableState = RoundDrawableState()

    init {
        isFocusable = true
        isClickable = true
        isFocusableInTouchMode = true
        clipChildren = false
        clipToPadding = false
        // Registering itself routes every focus change through onFocusChange to the helper;
        // assigning another listener later would replace it.
        onFocusChangeListener = this
        ViewVisibility.initAttrs(this, context, attrs)
    }

    /**
     * 设置背景颜色
     */
    override fun setRoundedBackgroundColor(@ColorInt roundedBackgroundColor: Int) {
        ViewVisibility.setRoundedBackgroundColor(this, roundedBackgroundColor)
    }

    /**
     * 设置范围圆角比例
     *
     * @Param [roundedRadius] 范围圆角比例
     */
    override fun setRoundedRadius(roundedRadius: Float) {
        ViewVisibility.setRoundedRadius(this, roundedRadius)
    }

    override fun getRoundedView(): View {
        return this
    }

    /**
     * 设置范围圆角比例
     *
     * @Param [roundedRadius]
     */
    override fun setRoundedRadius(roundedRadius: TvRadius) {
        ViewVisibility.setRoundedRadius(this, roundedRadius)
    }

    final override fun drawRoundRect(canvas: Canvas, roundState: RoundDrawableState, offset: Float) {
        ViewVisibility.drawRoundRect(this, canvas, roundState, offset)
    }

    final override fun drawForegroundRoundRectByDrawBorder(canvas: Canvas, roundState: RoundDrawableState, offset: Float) {
        ViewVisibility.drawForegroundRoundRectByDrawBorder(this, canvas, roundState, offset)
    }

    /**
     * 绘制自定义选择器
     */
    final override fun drawDefaultSelector(canvas: Canvas, scale: Float) {
        ViewVisibility.drawDefaultSelector(this, canvas, scale)
    }

    /**
     * 绘制默认粘性选择器
     */
    final override fun drawDefaultStickyBorder(canvas: Canvas, scale: Float): Boolean {
        return ViewVisibility.drawDefaultStickyBorder(this, canvas, scale)
    }

    /**
     * 绘制调用
     * @Param [canvas]
     */
    final override fun draw(canvas: Canvas) {
        // View.draw paints background, content and children between these calls, so whatever
        // afterDraw paints lies over the children.
        ViewVisibility.beforeDraw(this, canvas)
        super.draw(canvas)
        ViewVisibility.afterDraw(this, canvas)
    }

    /**
     * 默认绘制偏移量
     */
    override fun getDefaultDrawOffset(): Float {
        return 0.0f
    }

    /**
     * 是否启用圆角
     */
    override fun getEnableRoundedRadius(): Boolean {
        // Returns true unconditionally, so rounding stays on unless a subclass overrides it.
        return true
    }

    /**
     * 缩放比例
     */
    final override fun setRoundedScale(scale: Float?, rotation: Float?, translationX: Float?, translationY: Float?) {
        ViewVisibility.setRoundedScale(this, scale, rotation, translationX, translationY)
    }

    override fun getRoundedRadiusTopLeft(): Float {
        return  _config.radius.topLeftRadius
    }

    override fun getRoundedRadiusTopRight(): Float {
        return  _config.radius.topRightRadius
    }

    override fun getRoundedRadiusBottomLeft(): Float {
        return  _config.radius.bottomLeftRadius
    }

    override fun getRoundedRadiusBottomRight(): Float {
        return  _config.radius.bottomRightRadius
    }
    final override fun onFocusChange(v: View, hasFocus: Boolean) {
        ViewVisibility.onFocusChange(this, hasFocus)
    }
}
