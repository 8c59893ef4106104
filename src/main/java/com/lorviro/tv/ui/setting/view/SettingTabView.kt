/*
 * A focusable horizontal tab with an icon text and a title, both read from the iconText and
 * titleText XML attributes at construction. It keeps its own selected flag, hasSelected, which
 * SettingTabViewRootView reads to decide where D-pad left goes. Focus changes pass through one
 * fixed wrapper, so callers can swap the listener later.
 */
package com.lorviro.tv.ui.setting.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.StringRes
import com.lorviro.tv.R
import com.lorviro.tv.databinding.ViewSettingTabBinding
import unnamed.AppHelper
import unnamed.AppUtils

class SettingTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    var hasSelected = false

    private var focusChangeListener: OnFocusChangeListener? = null

    val binding: ViewSettingTabBinding

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setPadding(AppUtils.dpToPixels(36), 0, AppUtils.dpToPixels(36), 0)
        isFocusable = true
        clipChildren = false
        clipToPadding = false

        setBackgroundResource(R.drawable.bg_setting_tab_selector)

        binding = ViewSettingTabBinding.inflate(LayoutInflater.from(context), this)

        // The typed array is recycled once both attributes are read. A missing attribute gives
        // null and leaves that text as inflated.
        val a = context.obtainStyledAttributes(attrs, R.styleable.SettingTabView)
        val iconTextId =
            AppHelper.getAttrString(context, a, R.styleable.SettingTabView_iconText)
        val titleTextId =
            AppHelper.getAttrString(context, a, R.styleable.SettingTabView_titleText)

        if (iconTextId != null) {
            binding.ivIcon.setText(iconTextId)
        }

        if (titleTextId != null) {
            binding.tvTitle.text = titleTextId
        }

        a.recycle()

        // This wrapper is registered with the base view only once. Later calls to the overridden
        // setter just swap the stored listener, and passing null silences it without removing the
        // wrapper.
        super.setOnFocusChangeListener { v, hasFocus ->
            focusChangeListener?.onFocusChange(v, hasFocus)
        }
    }

    override fun setOnFocusChangeListener(onFocusChangeListener: OnFocusChangeListener?) {
        this.focusChangeListener = onFocusChangeListener
    }

    /**
     * Marks the direct children as selected, not this view itself, and records the state in
     * hasSelected.
     */
    fun setTabSelected(selected: Boolean) {
        hasSelected = selected
        (0 until childCount).map { getChildAt(it) }.forEach {
            it.isSelected = selected
        }
    }

    fun setTitle(@StringRes id: Int) {
        binding.tvTitle.setText(id)
    }

    fun setTitle(title: CharSequence) {
        binding.tvTitle.text = title
    }
}
