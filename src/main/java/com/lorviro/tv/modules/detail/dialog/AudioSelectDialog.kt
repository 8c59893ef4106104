/*
 * An option grid titled with the audio string and filled by StreamOptionAdapter in mode 0. The
 * window wraps its content and has a 0.5 dim. Apart from the title and the adapter mode, it
 * matches SubtitleSelectDialog.
 */
package com.lorviro.tv.modules.detail.dialog

import android.content.Context
import android.view.ViewGroup
import com.lorviro.tv.R
import com.lorviro.tv.base.BaseComponentDialog
import com.lorviro.tv.databinding.DialogAudioSelectBinding
import me.jessyan.autosize.utils.AutoSizeUtils
import unnamed.StreamOptionAdapter

class AudioSelectDialog protected constructor(context: Context) :
    BaseComponentDialog<DialogAudioSelectBinding>(context, 0, false) {

    override fun setupViews() {
        binding.tvName.text = context.getString(R.string.audio)
        val adapter = StreamOptionAdapter(this, 0)
        // AutoSizeUtils converts the 8 dp gap to pixels, so the spacing scales with the screen.
        binding.vGridView.setVerticalSpacing(AutoSizeUtils.dp2px(context, 8f))
        binding.vGridView.setAdapter(adapter)
        // No stream list is available here, so setup always fails
        throw NullPointerException()
    }

    override fun onInitView() {
        // Wrapping in both directions sizes the window to the grid instead of letting it fill the
        // screen.
        window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun getDimAmount(): Float = 0.5f
}
