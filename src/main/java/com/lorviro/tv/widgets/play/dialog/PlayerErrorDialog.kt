/*
 * Shown when playback fails. The exit button gets initial focus, and both that button and the back
 * key finish the activity on top.
 */
package com.lorviro.tv.widgets.play.dialog

import android.content.Context
import android.view.ViewGroup
import com.lorviro.tv.base.BaseComponentDialog
import com.lorviro.tv.databinding.DialogPlayerErrorBinding
import unnamed.AppUtils

/**
 * Player error dialog.
 */
class PlayerErrorDialog(context: Context) :
    BaseComponentDialog<DialogPlayerErrorBinding>(context) {
    companion object{
        const val DEFAULT_INT = 0
    }
    override fun shouldKeepBinding(): Boolean {
        return true
    }

    override fun initListeners() {
        binding.tvExit.requestFocus()
        binding.tvExit.setOnClickListener {
            // Unlike the end dialog's button, this one dismisses first, so the dialog closes even
            // when no activity is on top.
            dismiss()
            AppUtils.getPrimaryScope().getTopActivity()?.finish()
        }
    }

    override fun applyWindowLayout() {
        window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setDimAmount(0.0f) // 背景不变暗
        }
    }

    /**
     * Same order as PlayerEndDialog: the activity is finished first, then the base class handles
     * back.
     */
    override fun onBackPressed() {
        val activity = AppUtils.getPrimaryScope().getTopActivity()
        activity?.finish()
        // 关闭当前Dialog
        super.onBackPressed()
    }
}
