/*
 * An edit text for TV that can take focus by key and by touch, scales on focus through
 * FocusScaleHelper and uses a selector drawable as its background.
 */
package com.lorviro.tv.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import com.lorviro.tv.R
import unnamed.FocusScaleHelper
import unnamed.DrawableUtils

class TvEditView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs), View.OnFocusChangeListener {
    private val focusHandler: FocusScaleHelper = FocusScaleHelper(4)

    init {
        isFocusable = true
        isClickable = true
        isFocusableInTouchMode = true
        onFocusChangeListener = this
        setBackground(DrawableUtils.getDrawable(context, R.drawable.bg_edit_view_selector))
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        focusHandler.applyFocus(v, hasFocus)
        if (hasFocus) {
            // Moves the caret to the end so typing appends; for example, with "abc" the cursor
            // goes to index 3.
            setSelection(text.toString().length)
        }
    }
}
