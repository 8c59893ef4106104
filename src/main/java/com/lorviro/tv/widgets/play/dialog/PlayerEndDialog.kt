/*
 * Shown when playback ends. Leaving it, either with the exit button or the back key, finishes
 * whichever activity is on top instead of only closing the dialog.
 */
package com.lorviro.tv.widgets.play.dialog

import android.content.Context
import android.view.ViewGroup
import com.lorviro.tv.base.BaseComponentDialog
import com.lorviro.tv.databinding.DialogPlayEndBinding
import unnamed.AppUtils

/**
 * Player end dialog.
 */
class PlayerEndDialog(context: Context) :
    BaseComponentDialog<DialogPlayEndBinding>(context) {
    companion object{
        const val DEFAULT_INT = 0
    }
    override fun shouldKeepBinding(): Boolean {
        return true
    }

    override fun initListeners() {
        binding.tvExitPlay.setOnClickListener {
            // There is no dismiss here, so if no activity is on top, the click does nothing.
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
     * Back works like the exit button: the top activity is finished before the base class handles
     * the key.
     */
    override fun onBackPressed() {
        val activity = AppUtils.getPrimaryScope().getTopActivity()
        activity?.finish()
        // 关闭当前Dialog
        super.onBackPressed()
    }
}
