/*
 * A focusable ConstraintLayout that implements RoundedCornerView by handing every rounded-corner
 * task to RoundedViewHelper. It passes itself to the helper so the helper can read and update this
 * instance's _config. draw wraps the normal layout drawing between the helper's beforeDraw and
 * afterDraw. drawRounded, clipRounded, drawBorder, drawShadow and focus changes are forwarded
 * unchanged. These overrides are final, so subclasses can change the look only through the open
 * radius, color and corner members.
 */
package com.lorviro.tv.widgets

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorviro.tv.widgets.round.TvRadius
import unnamed.RoundDrawableState
import unnamed.RoundedCornerView
import unnamed.RoundedViewHelper

open class TvConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnFocusChangeListener, RoundedCornerView {

    /**
     * Per-view rounded state; the corner getters below read its radius.
     */
    override var _config: RoundDrawableState = RoundDrawableState()

    override val defaultDrawOffset: Float
        get() = 0f
    override val enableRoundedRadius: Boolean
        get() = true
    override val roundedView: View
        get() = this

    open val roundedRadiusBottomLeft: Float
        get() = _config.radius.bottomLeftRadius
    open val roundedRadiusBottomRight: Float
        get() = _config.radius.bottomRightRadius
    open val roundedRadiusTopLeft: Float
        get() = _config.radius.topLeftRadius
    open val roundedRadiusTopRight: Float
        get() = _config.radius.topRightRadius

    /**
     * Turning off clipChildren and clipToPadding lets children and drawing extend past the bounds
     * and the padding.
     */
    init {
        isFocusable = true
        isClickable = true
        isFocusableInTouchMode = true
        clipChildren = false
        clipToPadding = false
        // The view listens to its own focus; replacing onFocusChangeListener elsewhere stops the
        // helper's focus handling.
        onFocusChangeListener = this
        RoundedViewHelper.init(this, context, attrs)
    }

    final override fun setCornerRadii(topLeft: Float?, topRight: Float?, bottomLeft: Float?, bottomRight: Float?) {
        RoundedViewHelper.setCornerRadii(this, topLeft, topRight, bottomLeft, bottomRight)
    }

    // Rounded drawing wraps the default drawing of the layout
    final override fun draw(canvas: Canvas) {
        RoundedViewHelper.beforeDraw(this, canvas)
        super.draw(canvas)
        RoundedViewHelper.afterDraw(this, canvas)
    }

    final override fun drawRounded(canvas: Canvas, offset: Float) {
        RoundedViewHelper.drawRounded(this, canvas, offset)
    }

    /**
     * Returns the helper's result unchanged.
     */
    final override fun clipRounded(canvas: Canvas, offset: Float): Boolean {
        return RoundedViewHelper.clipRounded(this, canvas, offset)
    }

    final override fun drawBorder(canvas: Canvas, config: RoundDrawableState, offset: Float) {
        RoundedViewHelper.drawBorder(this, canvas, config, offset)
    }

    final override fun drawShadow(canvas: Canvas, config: RoundDrawableState, offset: Float) {
        RoundedViewHelper.drawShadow(this, canvas, config, offset)
    }

    final override fun onFocusChange(v: View, hasFocus: Boolean) {
        RoundedViewHelper.onFocusChanged(this, hasFocus)
    }

    open fun setRoundedBackgroundColor(color: Int) {
        RoundedViewHelper.setBackgroundColor(this, color)
    }

    open fun setRoundedRadius(radius: Float) {
        RoundedViewHelper.applyRadius(this, radius)
    }

    /**
     * Overload that takes a TvRadius instead of a single value.
     */
    open fun setRoundedRadius(radius: TvRadius) {
        RoundedViewHelper.applyTvRadius(this, radius)
    }
}
