/*
 * Shows a small, non-fullscreen dialog with one button that dismisses it when clicked. The
 * button's selected state follows its focus. The window is 504 dp wide, takes its height from the
 * content, and dims what lies behind it at 0.9.
 */
package com.lorviro.tv.modules.login.dialog

import android.content.Context
import android.view.ViewGroup

import com.lorviro.tv.base.BaseComponentDialog
import com.lorviro.tv.databinding.DialogLoginFailBinding

import me.jessyan.autosize.utils.AutoSizeUtils

import unnamed.AppUtils
import unnamed.DependencyProvider
import unnamed.EpisodeLocator

class LoginFailDialog constructor(context: Context) : BaseComponentDialog<DialogLoginFailBinding>(context, fullScreen = false) {

    val lazyValue: Lazy<*> = AppUtils.createLazyInit(DependencyProvider(21))

    override fun initListeners() {
        // The listener ignores the focus flag it is given and reads isFocused directly, so
        // isSelected always matches the current focus.
        getBinding().tvKnow.setOnFocusChangeListener { _, _ ->
            getBinding().tvKnow.isSelected = getBinding().tvKnow.isFocused
        }

        EpisodeLocator.setClickAction(Runnable {
            dismiss()
        }, getBinding().tvKnow)
    }

    override fun applyWindowLayout() {
        window?.let {
            val lp = it.attributes
            // The 504 dp width goes through AutoSizeUtils, so the pixel value depends on the
            // device's screen.
            lp?.width = AutoSizeUtils.dp2px(context, 504f)
            lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            it.attributes = lp
            // The dim amount here is the same 0.9 that getDimAmount returns.
            it.setDimAmount(0.9f)
        }
    }

    override fun getDimAmount(): Float {
        return 0.9f
    }

}
