/*
 * Builds a clickable, focusable media tile with a selector border background and 8dp padding, and
 * clips clMedia to the outline from ClipOutlineProvider. The tile listens to its own focus changes
 * and swaps the colors of the tvMediaName caption.
 */
package com.lorviro.tv.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.lorviro.tv.R
import com.lorviro.tv.databinding.ViewMediaLibraryBinding
import me.jessyan.autosize.utils.AutoSizeUtils
import unnamed.ClipOutlineProvider
import unnamed.CoroutineLauncher

class MoviesMediaView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs), View.OnFocusChangeListener {
    val binding: ViewMediaLibraryBinding =
        ViewMediaLibraryBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // The tile registers itself, so onFocusChange tracks focus of the tile as a whole, not of
        // its children.
        onFocusChangeListener = this
        isClickable = true
        isFocusable = true
        isFocusableInTouchMode = true
        setBackgroundResource(R.drawable.bg_border_selector)
        val constraintMedia = binding.clMedia
        constraintMedia.outlineProvider = ClipOutlineProvider(2, constraintMedia)
        constraintMedia.clipToOutline = true
        val padding = AutoSizeUtils.dp2px(context, 8f)
        setPadding(padding, padding, padding, padding)
    }

    /**
     * When focused, the caption gets a solid text_title background with text_title_fix text. When
     * unfocused, the bg_media_text drawable returns and the text goes back to text_title, so
     * text_title moves between background and text.
     */
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        binding.apply {
            if (hasFocus) {
                tvMediaName.setTextColor(
                    CoroutineLauncher.getColor(context, R.color.text_title_fix)
                )
                tvMediaName.setBackgroundColor(
                    CoroutineLauncher.getColor(context, R.color.text_title),
                )
            } else {
                tvMediaName.setBackgroundResource(R.drawable.bg_media_text)
                tvMediaName.setTextColor(
                    CoroutineLauncher.getColor(context, R.color.text_title)
                )
            }
        }
    }
}
