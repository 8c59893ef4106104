/*
 * A LinearLayout that inflates its video-introduction layout into itself when built and hands that
 * binding to callers through getMBinding.
 */
package com.lorviro.tv.modules.detail.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.lorviro.tv.databinding.ViewIntroduceBinding

/**
 *
 * @Description:    视频介绍
 */
class IntroduceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    /**
     * Passing this as the root attaches the inflated views as children at construction.
     */
    private val binding: ViewIntroduceBinding = ViewIntroduceBinding.inflate(LayoutInflater.from(context), this)
    fun getMBinding(): ViewIntroduceBinding {
        return binding
    }
}
