/*
 * Swaps an image view between two drawable resources set in XML, one while focused and one
 * otherwise, and forwards each focus change to a FocusScaleHelper from AppUtils2. The view is its
 * own focus listener, so onFocusChange handles every focus change after construction.
 */
package com.lorviro.tv.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatImageView

import com.lorviro.tv.R

import unnamed.AppUtils2
import unnamed.FocusScaleHelper

/**
 *
 * 自定义图标点击框架
 */
class TvIconView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs), View.OnFocusChangeListener {

    private val focusListener: FocusScaleHelper
    private val defaultImageRes: Int
    private val focusImageRes: Int
    private var focused: Boolean

    init {
        focusListener = AppUtils2.createDefaultHolder()
        focused = false
        isClickable = true
        isFocusable = true
        isFocusableInTouchMode = true
        onFocusChangeListener = this
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TvIconView)
        defaultImageRes = typedArray.getResourceId(R.styleable.TvIconView_tiv_image_default, 0)
        focusImageRes = typedArray.getResourceId(R.styleable.TvIconView_tiv_image_focus, 0)
        typedArray.getResourceId(R.styleable.TvIconView_tiv_image_selected, 0)
        focused = typedArray.getBoolean(R.styleable.TvIconView_tiv_isFocus, false)
        // onFocusChange is called directly so the focused image is applied during construction
        // whatever requestFocus returns.
        if (focused) {
            requestFocus()
            onFocusChange(this, focused)
        } else {
            setImageResource(defaultImageRes)
        }
        typedArray.recycle()
    }

    /**
     * A missing image attribute gives resource id 0 from getResourceId, and that 0 is what gets
     * set here.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        focused = hasFocus
        focusListener.onFocusChange(v, hasFocus)
        if (hasFocus) {
            setImageResource(focusImageRes)
        } else {
            setImageResource(defaultImageRes)
        }
    }
}
