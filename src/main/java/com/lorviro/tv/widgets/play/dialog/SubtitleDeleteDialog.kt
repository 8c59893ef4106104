package com.lorviro.tv.widgets.play.dialog

import android.content.Context
import com.lorviro.base.entity.detail.SubtitleStream
import com.lorviro.tv.base.BaseComponentDialog
import com.lorviro.tv.databinding.DialogSubtitleDeleteBinding
import unnamed.SubtitleFragment
import unnamed.SubtitleDeleteClickListener

/**
 * Confirmation panel: delete (the subtitle of the controller's list) or cancel; both close it.
 */
class SubtitleDeleteDialog(
    context: Context,
    cancelable: Boolean = true,
    flags: Int = 0
) : BaseComponentDialog<DialogSubtitleDeleteBinding>(context, fullScreen = cancelable || (flags and 4) != 0) {
    // flags is the default-argument mask of the original call: bit 4 set means fullScreen was left at its default (true).

    var controller: SubtitleFragment? = null
    var subtitle: SubtitleStream? = null

    override fun initListeners() {
        // Delete asks the server to delete the subtitle (for the controller's list); cancel only closes.
        binding.tvSubtitleReset.setOnClickListener(SubtitleDeleteClickListener(this, 0))
        binding.tvCancel.setOnClickListener(SubtitleDeleteClickListener(this, 1))
    }

    /**
     * Zero dim leaves the screen behind undimmed.
     */
    override fun getDimAmount() = 0f

    override fun shouldKeepBinding(): Boolean = true

    companion object {
        const val defaultValue = 0
    }
}
