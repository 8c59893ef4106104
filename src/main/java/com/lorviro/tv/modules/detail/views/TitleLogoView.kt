/*
 * Header view that inflates a layout containing a logo image and then appends title and subtitle
 * text views to its root. Whenever a logo URL is given, the logo hides the title, so only one of
 * the two is shown. The other method can resize the logo before delegating.
 */
package com.lorviro.tv.modules.detail.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import me.jessyan.autosize.utils.AutoSizeUtils
import unnamed.loadImage

import com.lorviro.tv.databinding.ViewTitleLogoBinding

class TitleLogoView : LinearLayoutCompat{

    private val binding: ViewTitleLogoBinding
    private val tvTitle: TextView
    private val tvSubtitle: TextView

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        // Must run before the text views are built, because they are appended to binding.root.
        binding = ViewTitleLogoBinding.inflate(LayoutInflater.from(context), this, true)
        tvTitle = TextView(context).also { binding.root.addView(it) }
        tvSubtitle = TextView(context).also { binding.root.addView(it) }
    }

    /** Shows the logo when there is one, otherwise the title; the subtitle only when it has text. */
    fun setTitleLogo(logoUrl: String?, title: String?, subtitle: String? = null) {
        val hasLogo = !logoUrl.isNullOrEmpty()
        // An empty URL skips loading, and the image view is hidden on the next line.
        if (hasLogo) binding.ivLogo.loadImage(logoUrl)
        binding.ivLogo.visibility = if (hasLogo) View.VISIBLE else View.GONE
        tvTitle.text = title.orEmpty()
        tvTitle.visibility = if (hasLogo) View.GONE else View.VISIBLE
        tvSubtitle.text = subtitle.orEmpty()
        tvSubtitle.visibility = if (subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /** [setTitleLogo] with the logo [logoHeight] dp high (0 keeps the layout's height). */
    fun setLogoAndTitle(logoUrl: String?, title: String?, logoHeight: Float = 0f) {
        // Non-positive heights leave the existing height untouched.
        if (logoHeight > 0f) binding.ivLogo.layoutParams.height = AutoSizeUtils.dp2px(context, logoHeight)
        // No subtitle is passed, so any earlier subtitle is cleared and hidden.
        setTitleLogo(logoUrl, title)
    }

}
