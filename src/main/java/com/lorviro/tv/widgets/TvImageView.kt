/*
 * Gives an AppCompatImageView the rounded drawing and focus handling of the other RoundedView
 * widgets by passing this view to ViewVisibility from each RoundedView method. State lives in
 * _config, reachable by the helper through this view and read back by the corner getters. draw
 * brackets the image drawing between beforeDraw and afterDraw, and focus changes reach the helper
 * because the view listens to its own focus. Unlike the layouts, no member here is final and no
 * clipping flags are changed.
 */
package com.lorviro.tv.widgets

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatImageView

import com.lorviro.tv.widgets.round.TvRadius

import unnamed.RoundDrawableState
import unnamed.RoundedView
import unnamed.ViewVisibility

class TvImageView @JvmOverloads constructor(context: Context,
                  attrs: AttributeSet? = null,
                  defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr), View.OnFocusChangeListener, RoundedView {


    override var _config: RoundDrawableState = RoundDrawableState()

    init {
        isFocusable = true
        isClickable = true
        isFocusableInTouchMode = true
        // Being its own listener is what routes focus changes to the helper; setting another
        // listener later replaces this one.
        onFocusChangeListener = this
        ViewVisibility.initAttrs(this, context, attrs)
        // Runs after initAttrs and tints the whole image with _config.textColor; if that colour is
        // still null here, !! throws NullPointerException and construction fails.
        setColorFilter(_config.textColor!!)
    }

    override fun getEnableRoundedRadius(): Boolean {
        return true
    }

    override fun getRoundedView(): View {
        return this
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        ViewVisibility.onFocusChange(this, hasFocus)
    }

    override fun setRoundedBackgroundColor(roundedBackgroundColor: Int) {
        ViewVisibility.setRoundedBackgroundColor(this, roundedBackgroundColor)
    }

    override fun setRoundedRadius(roundedRadius: Float) {
        ViewVisibility.setRoundedRadius(this, roundedRadius)
    }

    override fun setRoundedRadius(roundedRadius: TvRadius) {
        ViewVisibility.setRoundedRadius(this, roundedRadius)
    }

    override fun drawRoundRect(canvas: Canvas, roundState: RoundDrawableState, offset: Float) {
        ViewVisibility.drawRoundRect(this, canvas, roundState, offset)
    }

    override fun drawForegroundRoundRectByDrawBorder(canvas: Canvas, roundState: RoundDrawableState, offset: Float) {
        ViewVisibility.drawForegroundRoundRectByDrawBorder(this, canvas, roundState, offset)
    }

    override fun drawDefaultSelector(canvas: Canvas, scale: Float) {
        ViewVisibility.drawDefaultSelector(this,canvas, scale)
    }

    override fun drawDefaultStickyBorder(canvas: Canvas, scale: Float): Boolean {
        return ViewVisibility.drawDefaultStickyBorder(this, canvas, scale)
    }

    override fun draw(canvas: Canvas) {
        ViewVisibility.beforeDraw(this,canvas)
        // afterDraw runs once the image is drawn, so anything it paints lies on top of the image.
        super.draw(canvas)
        ViewVisibility.afterDraw(this, canvas)
    }

    override fun getDefaultDrawOffset(): Float {
        return 0.0f
    }

    override fun setRoundedScale(scale: Float?, rotation: Float?, translationX: Float?, translationY: Float?) {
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

}
