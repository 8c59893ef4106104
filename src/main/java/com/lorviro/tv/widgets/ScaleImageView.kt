/*
 * Makes the image view clickable and focusable, also in touch mode, and registers itself as its
 * own focus listener so every focus change is passed to a FocusScaleHelper built with 1.
 */
package com.lorviro.tv.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import unnamed.FocusScaleHelper

class ScaleImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs), View.OnFocusChangeListener {
    private val focusScaler: FocusScaleHelper = FocusScaleHelper(1)

    init {
        isClickable = true
        isFocusable = true
        isFocusableInTouchMode = true
        onFocusChangeListener = this
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        focusScaler.onFocusChange(v, hasFocus)
    }
}
