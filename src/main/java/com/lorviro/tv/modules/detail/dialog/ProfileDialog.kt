/*
 * Shows a profile card built from nullable strings. It shows either a logo image or the title
 * text, an optional subtitle, the body text, and a background cover. Missing text is replaced with
 * an empty string.
 */
package com.lorviro.tv.modules.detail.dialog

import android.content.Context
import android.view.View
import com.lorviro.tv.base.BaseComponentDialog
import com.lorviro.tv.databinding.DialogProfileBinding
import unnamed.hasText
import unnamed.loadImage

class ProfileDialog(
    context: Context,
    private val title: String?,
    private val subtitle: String?,
    private val content: String?,
    private val logoUrl: String?,
    private val backgroundUrl: String?
) : BaseComponentDialog<DialogProfileBinding>(context) {

    override fun bindData() {

        // The logo and the title are mutually exclusive: when logoUrl has text, the title view
        // keeps whatever visibility the layout gives it.
        if (logoUrl.hasText()) {
            binding.rivLogo.loadImage(logoUrl)
            binding.rivLogo.visibility = View.VISIBLE
        } else {
            binding.tvTitle.text = title.orEmpty()
            binding.tvTitle.visibility = View.VISIBLE

        }

        // This code only ever makes the subtitle visible and never hides it.
        if (subtitle.hasText()) {
            binding.tvSubtitle.text = subtitle.orEmpty()
            binding.tvSubtitle.visibility = View.VISIBLE
        }
        binding.tvContent.text = content.orEmpty()

        // A null backgroundUrl is passed as "". The first argument to setCover is always null.
        binding.bgCover.setCover(null, backgroundUrl.orEmpty())
    }
}
