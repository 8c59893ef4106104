/*
 * Shows one key and value pair as two text views, styled once from XML attributes when the view is
 * built; afterwards only the value text can be changed, through setValueText.
 */
package com.lorviro.tv.widgets.play

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.lorviro.tv.R
import com.lorviro.tv.databinding.ItemPlayerInfoBinding
import unnamed.dpToPixels
import unnamed.getStringAttr

class PlayerInfoItemView : LinearLayout {
    private val binding: ItemPlayerInfoBinding = ItemPlayerInfoBinding.inflate(LayoutInflater.from(context), this)

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PlayerInfoItemView)
        val keyText = context.getStringAttr(typedArray, R.styleable.PlayerInfoItemView_key_text) ?: ""
        val valueText = context.getStringAttr(typedArray, R.styleable.PlayerInfoItemView_value_text) ?: ""
        val valueIsBold = typedArray.getBoolean(R.styleable.PlayerInfoItemView_value_is_bold, false)
        // Falls back to 26sp converted to pixels with the display metrics, so the result is a
        // pixel size like the attribute value and can be applied with COMPLEX_UNIT_PX below.
        val valueSize = typedArray.getDimensionPixelSize(R.styleable.PlayerInfoItemView_value_size,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 26f, resources.displayMetrics).toInt())
        // The key gets the value size as well, so both texts always share one size.
        binding.tvKey.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueSize.toFloat())
        binding.tvValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueSize.toFloat())
        if (valueIsBold) {
            binding.tvValue.setTypeface(Typeface.DEFAULT_BOLD)
        }
        binding.tvKey.text = keyText
        binding.tvValue.text = valueText
        // orientation here is what the LinearLayout superclass read from the XML attributes; only
        // in a horizontal row does the value get 6dp of left padding to set it apart from the key.
        if (orientation == HORIZONTAL) {
            binding.tvValue.setPadding(6.dpToPixels(), 0, 0, 0)
        }
        typedArray.recycle()
    }

    fun setValueText(text: String) {
        binding.tvValue.text = text
    }
}
