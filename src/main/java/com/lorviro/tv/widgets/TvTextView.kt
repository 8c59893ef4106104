/*
 * Extends SuperTextView into a focusable TV label. It swaps text colour, typeface, drawable tint,
 * the values passed to h and i, and its compound drawables as focus and a separate select state
 * change. The constructor reads every colour, size and drawable resource from the TvTextView
 * styleable, applies the unfocused look, and registers the view as its own focus listener.
 * onFocusChange drives the styling: gaining focus applies the focus set, and losing it falls back
 * to the select or default set depending on selectState. The selectState setter restyles only
 * while unfocused, so the focus look is never overwritten while the view has focus.
 */
package com.lorviro.tv.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import com.coorchice.library.SuperTextView
import com.lorviro.tv.R
import unnamed.FocusScaleHelper
import unnamed.resolveColor

class TvTextView : SuperTextView, View.OnFocusChangeListener {
    /**
     * Colour fields start at 0 and are overwritten by the styleable reads in the constructor.
     * Changing one later shows nothing until the next focus change or selectState write, because
     * only those paths read them.
     */
    var focusTextColor: Int = 0
    var selectTextColor: Int = 0
    var defaultBgColor: Int = 0
    var focusBgColor: Int = 0
    var selectBgColor: Int = 0
    var defaultTextColor: Int = 0
    var focusDrawableTint: Int = 0
    var defaultDrawableTint: Int = 0
    /**
     * When false, applyCompoundDrawables and the focus branch of onFocusChange leave the compound
     * drawables exactly as they are, without even clearing them.
     */
    var drawableEnabled: Boolean = true // 是否启用 drawable

    var borderColor: Int = 0
    var focusBorderColor: Int = 0
    /**
     * Assigned in the constructor before the view can take focus; onFocusChange forwards every
     * change to it, so it must be set before any focus event.
     */
    lateinit var zoomController: FocusScaleHelper

    /**
     * Resource ids for the unfocused (xxxDrawableRes) and focused (xxxFocusDrawableRes) compound
     * drawable on each side; 0 means no drawable on that side.
     */
    private var leftDrawableRes = 0
    private var leftFocusDrawableRes = 0
    private var topDrawableRes = 0
    private var topFocusDrawableRes = 0
    private var rightDrawableRes = 0
    private var rightFocusDrawableRes = 0
    private var bottomDrawableRes = 0
    private var bottomFocusDrawableRes = 0

    /**
     * Selected uses selectTextColor, focusBorderColor, selectBgColor and focusDrawableTint;
     * unselected restores defaultTextColor, borderColor, defaultBgColor and defaultDrawableTint.
     */
    var selectState: Boolean = false
        set(value) {
            field = value
            // While focused the value is only stored; onFocusChange reads it again on focus loss,
            // so the focus look is kept until then.
            if (isFocused) return
            if (value) {
                setTextColor(selectTextColor)
                i(focusBorderColor)
                h(selectBgColor)
                F0 = focusDrawableTint
                postInvalidate()
            } else {
                i(borderColor)
                setTextColor(defaultTextColor)
                h(defaultBgColor)
                F0 = defaultDrawableTint
                postInvalidate()
            }
        }
    /**
     * Read once in the constructor from stv_state_drawable_size and passed to V and W there;
     * changing it later has no effect by itself.
     */
    var stateDrawableSize: Float = 0f

    /**
     * Called first in onFocusChange, before the zoom and restyling steps, with the new focus
     * state.
     */
    var onTvFocusListener: ((hasFocus: Boolean) -> Unit)? = null

    constructor(context: Context) : this(context, null)

    @SuppressLint("UseCompatLoadingForDrawables")
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // These defaults are overwritten by the styleable reads below; defaultTextColor comes from
        // textColors, which the superclass constructor has already filled.
        focusTextColor = Color.BLACK
        selectTextColor = context.resolveColor(R.color.brand_default)
        defaultTextColor = textColors.defaultColor
        focusDrawableTint = -99
        defaultDrawableTint = -99
        drawableEnabled = true

        // The view is its own focus listener, so replacing onFocusChangeListener from outside
        // would skip all focus styling and the zoom.
        isFocusable = true
        isFocusableInTouchMode = true
        onFocusChangeListener = this
        val ra = context.obtainStyledAttributes(attrs, R.styleable.TvTextView)
        focusTextColor = ra.getColor(R.styleable.TvTextView_stv_text_color_focus, Color.BLACK)
        // Falls back to the brand colour resolved above when stv_color_select is absent.
        selectTextColor = ra.getColor(R.styleable.TvTextView_stv_color_select, selectTextColor)
        defaultBgColor = ra.getColor(R.styleable.TvTextView_stv_bg_color_default,  0)
        focusBgColor = ra.getColor(R.styleable.TvTextView_stv_bg_color_focus,  0)
        selectBgColor = ra.getColor(R.styleable.TvTextView_stv_bg_color_select,  0)
        borderColor = ra.getColor(R.styleable.TvTextView_stv_border_color, borderColor)
        focusBorderColor =
            ra.getColor(R.styleable.TvTextView_stv_border_color_focus, focusBorderColor)
        focusDrawableTint =
            ra.getColor(R.styleable.TvTextView_stv_state_drawable_tint_focus, -99)
        // stv_zoom_index defaults to 1 and is handed to FocusScaleHelper unchanged.
        val zoomIndex = ra.getInteger(R.styleable.TvTextView_stv_zoom_index, 1)
        zoomController = FocusScaleHelper(zoomIndex)
        // The unfocused tint comes from the superclass's drawableTint, not from a styleable
        // attribute, so it holds whatever that property has after super's constructor.
        defaultDrawableTint = drawableTint
        stateDrawableSize = ra.getDimension(R.styleable.TvTextView_stv_state_drawable_size,  stateDrawableSize)
        drawableEnabled = ra.getBoolean(R.styleable.TvTextView_stv_drawable_enable, true)

        // Apply the unfocused look right away so the first frame matches the default state before
        // any focus change.
        setTextColor(defaultTextColor)
        h(defaultBgColor)
        i(borderColor)
        F0 = defaultDrawableTint
        postInvalidate()
        V = stateDrawableSize
        postInvalidate()
        W = stateDrawableSize
        postInvalidate()
        // With the state drawable at LEFT or RIGHT and drawablePaddingLeft still 0, a0 is set from
        // paddingLeft, positive for LEFT and negated for RIGHT; for example paddingLeft 16 gives
        // 16f or -16f.
        if (stateDrawableMode == SuperTextView.DrawableMode.LEFT && drawablePaddingLeft == 0f) {
            a0 = paddingLeft.toFloat()
            postInvalidate()
        } else if (stateDrawableMode == SuperTextView.DrawableMode.RIGHT && drawablePaddingLeft == 0f) {
            a0 = -paddingLeft.toFloat()
            postInvalidate()
        }

        leftDrawableRes = ra.getResourceId(R.styleable.TvTextView_stv_drawable_left, 0)
        leftFocusDrawableRes = ra.getResourceId(R.styleable.TvTextView_stv_drawable_left_focus, 0)
        topDrawableRes = ra.getResourceId(R.styleable.TvTextView_stv_drawable_top, 0)
        topFocusDrawableRes = ra.getResourceId(R.styleable.TvTextView_stv_drawable_top_focus, 0)
        rightDrawableRes = ra.getResourceId(R.styleable.TvTextView_stv_drawable_right, 0)
        rightFocusDrawableRes = ra.getResourceId(R.styleable.TvTextView_stv_drawable_right_focus, 0)
        bottomDrawableRes = ra.getResourceId(R.styleable.TvTextView_stv_drawable_bottom, 0)
        bottomFocusDrawableRes = ra.getResourceId(R.styleable.TvTextView_stv_drawable_bottom_focus, 0)
        // The drawable ids must be read before applyCompoundDrawables runs, and recycle must come
        // after the last read from ra.
        applyCompoundDrawables()
        ra.recycle()
    }

    /** Drawable shown at the right while focused (e.g. a drop-down arrow); 0 for none. */
    var selectedIconResId: Int
        get() = rightFocusDrawableRes
        set(value) { rightFocusDrawableRes = value }

    /** Drawable shown at the right while not focused; 0 for none. */
    var defaultIconResId: Int
        get() = rightDrawableRes
        set(value) { rightDrawableRes = value }

    /**
     * Both helpers rebuild from the unfocused ids only; a focused drawable set through
     * selectedIconResId shows on the next focus gain.
     */
    fun applySelectedIcon() = applyCompoundDrawables()

    fun applyDefaultIcon() = applyCompoundDrawables()

    /** Sets the unfocused text colour from a colour resource. */
    fun updateTextColor(colorResId: Int) {
        defaultTextColor = context.resolveColor(colorResId)
        if (!isFocused) setTextColor(defaultTextColor)
    }

    /**
     * Every non-zero side passes all four sides built from the same ids, so each branch that runs
     * produces the same result. sizedDrawable supplies null for empty sides, and with all four ids
     * 0 the drawables are cleared.
     */
    private fun applyCompoundDrawables() {
        if (!drawableEnabled) return
        if (leftDrawableRes != 0) {
            val drawable = resources.getDrawable(leftDrawableRes, null)
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            setCompoundDrawables(drawable, sizedDrawable(topDrawableRes), sizedDrawable(rightDrawableRes), sizedDrawable(bottomDrawableRes))
        }
        if (topDrawableRes != 0) {
            val drawable = resources.getDrawable(topDrawableRes, null)
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            setCompoundDrawables(sizedDrawable(leftDrawableRes), drawable, sizedDrawable(rightDrawableRes), sizedDrawable(bottomDrawableRes))
        }
        if (rightDrawableRes != 0) {
            val drawable = resources.getDrawable(rightDrawableRes, null)
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            setCompoundDrawables(sizedDrawable(leftDrawableRes), sizedDrawable(topDrawableRes), drawable, sizedDrawable(bottomDrawableRes))
        }
        if (bottomDrawableRes != 0) {
            val drawable = resources.getDrawable(bottomDrawableRes, null)
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            setCompoundDrawables(sizedDrawable(leftDrawableRes), sizedDrawable(topDrawableRes), sizedDrawable(rightDrawableRes), drawable)
        }
        if (leftDrawableRes == 0 && topDrawableRes == 0 && rightDrawableRes == 0 && bottomDrawableRes == 0) {
            setCompoundDrawables(null, null, null, null)
        }
    }

    /**
     * setCompoundDrawables needs bounds on each drawable, so it is sized to its intrinsic width
     * and height; id 0 maps to null for that side.
     */
    private fun sizedDrawable(resId: Int): Drawable? =
        if (resId == 0) null
        else resources.getDrawable(resId, null).apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) }

    /**
     * Order: notify onTvFocusListener, forward to zoomController, then restyle.
     */
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        onTvFocusListener?.invoke(hasFocus)
        zoomController.onFocusChange(view, hasFocus)
        if (hasFocus) {
            setTextColor(focusTextColor)
            h(focusBgColor)
            // The focused state passes 0 to i; focusBorderColor is used only for the selected,
            // unfocused look.
            i(0)
            this.setTypeface(Typeface.DEFAULT_BOLD)
            F0 = focusDrawableTint
            postInvalidate()
            // Same four-side logic as applyCompoundDrawables, but over the focused ids.
            if (drawableEnabled) {
                if (leftFocusDrawableRes != 0) {
                    val drawable = resources.getDrawable(leftFocusDrawableRes, null)
                    drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                    setCompoundDrawables(drawable, sizedDrawable(topFocusDrawableRes), sizedDrawable(rightFocusDrawableRes), sizedDrawable(bottomFocusDrawableRes))
                }
                if (topFocusDrawableRes != 0) {
                    val drawable = resources.getDrawable(topFocusDrawableRes, null)
                    drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                    setCompoundDrawables(sizedDrawable(leftFocusDrawableRes), drawable, sizedDrawable(rightFocusDrawableRes), sizedDrawable(bottomFocusDrawableRes))
                }
                if (rightFocusDrawableRes != 0) {
                    val drawable = resources.getDrawable(rightFocusDrawableRes, null)
                    drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                    setCompoundDrawables(sizedDrawable(leftFocusDrawableRes), sizedDrawable(topFocusDrawableRes), drawable, sizedDrawable(bottomFocusDrawableRes))
                }
                if (bottomFocusDrawableRes != 0) {
                    val drawable = resources.getDrawable(bottomFocusDrawableRes, null)
                    drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                    setCompoundDrawables(sizedDrawable(leftFocusDrawableRes), sizedDrawable(topFocusDrawableRes), sizedDrawable(rightFocusDrawableRes), drawable)
                }
                if (leftFocusDrawableRes == 0 && topFocusDrawableRes == 0 && rightFocusDrawableRes == 0 && bottomFocusDrawableRes == 0) {
                    setCompoundDrawables(null, null, null, null)
                }
            }
            invalidate()
        } else {
            // On focus loss the tint and typeface always reset, then the colours follow
            // selectState, and the drawables return to the unfocused ids.
            F0 = defaultDrawableTint
            postInvalidate()
            setTypeface(Typeface.DEFAULT)
            if (selectState) {
                setTextColor(selectTextColor)
                h(selectBgColor)
                i(focusBorderColor)
            } else {
                this.i(borderColor)
                setTextColor(defaultTextColor)
                this.h(defaultBgColor)
            }
            applyCompoundDrawables()
        }
    }
}
