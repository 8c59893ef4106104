/*
 * A focusable, clickable text view drawn in the text_title color over bg_reload_default, with its
 * focus changes handed to a FocusChangeListener2 built from this view and its context.
 */
package com.lorviro.framework.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.lorviro.framework.R
import unnamed.CoroutineLauncher
import unnamed.FocusChangeListener2

class ReloadView : AppCompatTextView {
    /**
     * Delegates to the two-argument constructor, so views built in code get the same setup.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        isFocusable = true
        isClickable = true
        // 设置文本颜色
        setTextColor(CoroutineLauncher.getColor(context, R.color.text_title))
        // 设置默认背景资源
        setBackgroundResource(R.drawable.bg_reload_default)
        // 监听焦点变化
        onFocusChangeListener = FocusChangeListener2(this, context, 2)
    }

    companion object {
        const val DEFAULT_STATE = 0
    }

}
