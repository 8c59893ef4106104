/*
 * An option grid titled with the subtitle string and filled by StreamOptionAdapter in mode 1. The
 * window wraps its content and has a 0.5 dim. It reuses the audio dialog's layout binding, so both
 * dialogs share one view structure.
 */
package com.lorviro.tv.modules.detail.dialog

import android.content.Context
import android.view.ViewGroup
import com.lorviro.tv.R
import com.lorviro.tv.base.BaseComponentDialog
import com.lorviro.tv.databinding.DialogAudioSelectBinding
import me.jessyan.autosize.utils.AutoSizeUtils
import unnamed.StreamOptionAdapter

class SubtitleSelectDialog protected constructor(context: Context) :
    BaseComponentDialog<DialogAudioSelectBinding>(context, 0, false) {

    override fun setupViews() {
        binding.tvName.text = context.getString(R.string.subtitle)
        // The second argument is the only thing that separates this adapter from the audio
        // dialog's, which passes 0.
        val adapter = StreamOptionAdapter(this, 1)
        binding.vGridView.setVerticalSpacing(AutoSizeUtils.dp2px(context, 8f))
        binding.vGridView.setAdapter(adapter)
        // No stream list is available here, so setup always fails
        throw NullPointerException()
    }

    override fun onInitView() {
        // Wrapping in both directions sizes the window to the grid rather than the screen.
        window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun getDimAmount(): Float = 0.5f
}
