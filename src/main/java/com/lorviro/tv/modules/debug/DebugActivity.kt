/*
 * A debug screen that finishes itself as soon as onPrepare runs. Its other members define how its
 * rows would behave. updateSelection restyles one row as active or inactive through the shared
 * focus helper. bindListeners gives four rows a focus index and a click action.
 */
package com.lorviro.tv.modules.debug

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.lorviro.framework.base.BaseActivity
import com.lorviro.tv.R
import com.lorviro.tv.databinding.ActivityDebugBinding
import unnamed.DispatchFunction
import unnamed.FocusStateHelper
import unnamed.TabClickListener
import unnamed.TabFocusListener
import unnamed.getColorFromResourcesPlus
import unnamed.setOnClickAction

class DebugActivity : BaseActivity<ActivityDebugBinding>() {

    /**
     * One helper is shared by every updateSelection call, so the focus state of all rows goes
     * through the same instance.
     */
    private val focusHelper = FocusStateHelper(6)
    val debugConfig: FocusStateHelper get() = focusHelper
    override fun initView(savedInstanceState: Bundle?) {
        finish()
    }

    /**
     * Keeps three things in step: the helper's focus state, the layout's selected flag and the
     * text colour. Active rows use text_title_fix and inactive rows use text_prose.
     */
    fun updateSelection(layout: LinearLayout, textView: TextView, isActive: Boolean) {
        focusHelper.applyFocusState(layout, isActive)
        layout.isSelected = isActive
        textView.setTextColor(
            getColorFromResourcesPlus(
                if (isActive) R.color.text_title_fix else R.color.text_prose
            )
        )
    }

    /**
     * Focus indices run 0 to 3 in row order. Click indices run one lower, 0 to 2, because the
     * first row uses DispatchFunction rather than TabClickListener. When you add or reorder rows,
     * both sequences must stay aligned.
     */
    override fun initListener() {
        binding.llFnCacheClear.onFocusChangeListener = TabFocusListener(this, 0)
        binding.llFnCacheClear.setOnClickAction(DispatchFunction(this))

        binding.llFnCache.onFocusChangeListener = TabFocusListener(this, 1)
        binding.llFnCache.setOnClickAction(TabClickListener(this, 0))

        binding.llMainTolgee.onFocusChangeListener = TabFocusListener(this, 2)
        binding.llMainTolgee.setOnClickAction(TabClickListener(this, 1))

        binding.llLeakCanary.onFocusChangeListener = TabFocusListener(this, 3)
        binding.llLeakCanary.setOnClickAction(TabClickListener(this, 2))
    }

}
