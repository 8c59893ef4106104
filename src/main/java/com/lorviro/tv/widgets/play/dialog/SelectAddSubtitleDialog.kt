/*
 * Offers add, search and cancel choices for subtitles; in this code each of the three buttons only
 * dismisses the dialog.
 */
package com.lorviro.tv.widgets.play.dialog

import android.content.Context
import com.lorviro.tv.base.BaseComponentDialog
import com.lorviro.tv.databinding.DialogSelectAddSubtitleBinding
import com.lorviro.tv.modules.media.player.PlayerActivity
import unnamed.ActivityStack

/**
 * 视频播放添加字幕选择弹窗
 *
 **/
class SelectAddSubtitleDialog(context: Context) :
    BaseComponentDialog<DialogSelectAddSubtitleBinding>(context) {
    // <editor-fold desc="公开属性">
    override fun getDimAmount(): Float {
        // Returns no dim when PlayerActivity is on top of the activity stack, and 0.5 over any
        // other activity.
        val topActivity = (ActivityStack.instance as ActivityStack).getTopActivity()
        return if (topActivity is PlayerActivity) {
            0f
        } else {
            0.5f
        }
    }
    // </editor-fold>
    // <editor-fold desc="功能方法">
    override fun initListeners() = with(binding) {
        tvAdd.setOnClickListener {
            dismiss()
        }
        tvSearch.setOnClickListener {
            dismiss()
        }
        tvCancel.setOnClickListener {
            dismiss()
        }
    }

    override fun shouldKeepBinding(): Boolean {
        return true
    }
}
