/*
 * Confirmation panel with a transparent, undimmed window: the reset button closes it and then
 * calls listener.onReset, while cancel only closes it. fullScreen is true unless cancelable is
 * false and bit 4 of flags is clear.
 */
package com.lorviro.tv.widgets.play.dialog

import android.content.Context
import com.lorviro.tv.base.BaseComponentDialog
import com.lorviro.tv.databinding.DialogSubtitleResetBinding
import unnamed.ResetListener

class SubtitleResetDialog(
    context: Context,
    cancelable: Boolean = true,
    flags: Int = 0
) : BaseComponentDialog<DialogSubtitleResetBinding>(context, fullScreen = cancelable || (flags and 4) != 0) {
    // flags is the default-argument mask of the original call: bit 4 set means fullScreen was left at its default (true).

    var listener: ResetListener? = null
    override fun applyWindowLayout() {
        window?.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
            setDimAmount(0f)
        }
    }

    override fun initListeners() {
        binding.tvSubtitleReset.setOnClickListener {
            // Dismissing first means the panel closes even when no listener is set.
            dismiss()
            listener?.onReset()
        }
        binding.tvCancel.setOnClickListener {
            dismiss()
        }
    }

    companion object {
        const val defaultValue = 0
    }
}
