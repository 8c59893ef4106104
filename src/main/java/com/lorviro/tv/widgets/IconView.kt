/*
 * Builds a text view that draws glyphs from the asset font fonts/iconfont.ttf. Unless
 * iv_focus_scale is false, it attaches a focus listener that calls animScale with 1.1 on focus and
 * 1 on blur. The setFocusable override keeps that listener present only while the view is
 * focusable.
 */
package com.lorviro.tv.widgets

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.lorviro.tv.R

import unnamed.animScale
import unnamed.viewExtStateHolder

// 在TextView上的简单封装，主要用于字体文件中icon字体的显示，并处理获得焦点时的缩放效果
class IconView(
    context: Context,
    attributeSet: AttributeSet?,
    defStyle: Int
) : AppCompatTextView(context, attributeSet, defStyle) {
    val state = viewExtStateHolder()

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    init {
        typeface = Typeface.createFromAsset(context.assets, "fonts/iconfont.ttf") // 设置字体
        // 支持动态默认 focus 效果开关
        context.obtainStyledAttributes(attributeSet, R.styleable.IconView).run {
            // The attribute defaults to true, so the focus listener is installed unless it is
            // turned off.
            if (getBoolean(R.styleable.IconView_iv_focus_scale, true)) {
                updateFocusListener()
            }
            recycle()
        }
    }

    private fun updateFocusListener() {
        // Assigning this replaces any focus listener set from outside, and clears it entirely when
        // the view is not focusable.
        onFocusChangeListener = if (isFocusable) {
            OnFocusChangeListener { v, hasFocus ->
                v?.animScale(if (hasFocus) 1.1f else 1f)
            }
        } else {
            null
        }
    }

    override fun setFocusable(focusable: Boolean) {
        super.setFocusable(focusable)
        // Runs on every setFocusable call whatever iv_focus_scale was, so a later
        // setFocusable(true) installs the scaling listener.
        updateFocusListener()
    }
}
