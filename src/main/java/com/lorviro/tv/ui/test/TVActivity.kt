/*
 * A test screen that registers itself as the focus listener of five buttons and sends every focus
 * gain or loss to one shared FocusScaleHelper.
 */
package com.lorviro.tv.ui.test

import android.os.Bundle
import android.view.View
import com.lorviro.framework.base.BaseActivity
import com.lorviro.tv.databinding.ActivityTvBinding
import unnamed.FocusScaleHelper

class TVActivity() : BaseActivity<ActivityTvBinding>(), View.OnFocusChangeListener{


    private val  focusHandler = FocusScaleHelper(3)


    override fun onFocusChange(view: View?, focus: Boolean) {
        focusHandler.onFocus(view, focus)
    }

    /**
     * Only these five buttons get focus handling; a new button must be added here to go through
     * focusHandler.
     */
    override fun initView(savedInstanceState: Bundle?) {
        binding.btnTopLeft.setOnFocusChangeListener(this)
        binding.btnTopRight.setOnFocusChangeListener(this)
        binding.btnCenter.setOnFocusChangeListener(this)
        binding.btnBottomLeft.setOnFocusChangeListener(this)
        binding.btnBottomRight.setOnFocusChangeListener(this)
    }
}
