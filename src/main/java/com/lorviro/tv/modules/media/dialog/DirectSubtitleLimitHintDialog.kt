package com.lorviro.tv.modules.media.dialog

import android.content.Context

import com.lorviro.tv.base.BaseComponentDialog
import com.lorviro.tv.databinding.DialogDirectlinkTipBinding

import unnamed.EpisodeLocator

class DirectSubtitleLimitHintDialog(context: Context, cancelable: Boolean = true, flags: Int = 0) : BaseComponentDialog<DialogDirectlinkTipBinding>(context, fullScreen = cancelable || (flags and 4) != 0) {
    // flags is the default-argument mask of the original call: bit 4 set means fullScreen was left at its default (true).


    override fun initListeners() {
        EpisodeLocator.setClickAction({
            dismiss()
        },binding.tvKnow)
        // Focus starts on the button so one remote press dismisses the dialog.
        binding.tvKnow.requestFocus()
    }

    /**
     * Zero leaves the content behind undimmed.
     */
    override fun getDimAmount(): Float {
        return 0f
    }
}
