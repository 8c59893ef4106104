/*
 * Makes a LinearLayout focusable and clickable and hands all of its RoundedView work, rounded
 * background, radius, borders, selectors and scale, to the static helpers on ViewVisibility with
 * this view as the first argument. The RoundDrawableState in _config is the shared state; init
 * passes the view and its XML attributes to initAttrs, and the four corner getters read radius
 * values back from _config. draw wraps the normal child drawing with beforeDraw and afterDraw, and
 * the view's own focus listener sends focus changes to the helper.
 */
package com.lorviro.tv.widgets

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import com.lorviro.tv.widgets.round.TvRadius

import unnamed.RoundDrawableState
import unnamed.RoundedView
import unnamed.ViewVisibility

class TvLinearLayout @JvmOverloads constructor(context: Context,
                          attrs: AttributeSet? = null,
                          defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnFocusChangeListener, RoundedView {

    override var _config: RoundDrawableState = RoundDrawableState()

    init {
        isFocusable = true
        isClickable = true
        isFocusableInTouchMode = true
        // Turning off clipping lets children draw beyond their bounds and into the padding.
        clipChildren = false
        clipToPadding = false
        onFocusChangeListener = this
        // Runs after _config is created, because the property initializer above precedes this init
        // block.
        ViewVisibility.initAttrs(this, context, attrs)
    }

    override fun setRoundedBackgroundColor(roundedBackgroundColor: Int) {
        ViewVisibility.setRoundedBackgroundColor(this, roundedBackgroundColor)
    }

    override fun setRoundedRadius(roundedRadius: Float) {
        ViewVisibility.setRoundedRadius(this, roundedRadius)
    }

    override fun getRoundedView(): View {
        return this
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
        ViewVisibility.drawDefaultSelector(this, canvas,scale)
    }

    override fun drawDefaultStickyBorder(canvas: Canvas, scale: Float): Boolean {
        return ViewVisibility.drawDefaultStickyBorder(this, canvas, scale)
    }

    override fun draw(canvas: Canvas) {
        ViewVisibility.beforeDraw(this,canvas)
        // super.draw paints background and children between the helper calls, so afterDraw output
        // lies above the children.
        super.draw(canvas)
        ViewVisibility.afterDraw(this, canvas)
    }

    override fun getDefaultDrawOffset(): Float {
        return 0.0f
    }

    /**
     * Returns true unconditionally, and since the class is final no subclass can change that.
     */
    override fun getEnableRoundedRadius(): Boolean {
        return true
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

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        ViewVisibility.onFocusChange(this, hasFocus)
    }
}
