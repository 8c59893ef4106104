package com.lorviro.tv.modules.detail.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.lorviro.tv.databinding.ViewBgCoverBinding
import unnamed.BitmapUtils
import unnamed.loadImage

/**
 * Background of a detail page: the item's backdrop as a cover, with a blurred copy over it that is
 * hidden while focus sits in the page's top area. Page content is laid out above both images.
 */
class BgCoverView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val binding: ViewBgCoverBinding = ViewBgCoverBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Both images fill the view; children from the layout are added after, so they draw on top.
        for (image in listOf(binding.rivCover, binding.ivBlur)) {
            image.layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            image.scaleType = ImageView.ScaleType.CENTER_CROP
        }
    }

    /** The backdrop as the cover and, blurred, as the overlay. */
    fun setAllImage(bgImageUrl: String?) {
        binding.rivCover.loadImage(bgImageUrl)
        setBlurImage(DEFAULT_BLUR_RADIUS, bgImageUrl)
    }

    /** Same as [setAllImage]; [logoUrl] is not shown by the cover. */
    fun setImages(logoUrl: String?, bgImageUrl: String?) = setAllImage(bgImageUrl)

    fun setCover(logoUrl: String?, bgImageUrl: String?) = setAllImage(bgImageUrl)

    fun load(logoUrl: String? = null, bgImageUrl: String?) = setAllImage(bgImageUrl)

    /** Loads [url] and shows it blurred by [radius] in the overlay. */
    fun setBlurImage(radius: Int, url: String?) {
        Glide.with(this).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                binding.ivBlur.setImageBitmap(BitmapUtils.blur(resource, radius))
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                binding.ivBlur.setImageDrawable(placeholder)
            }
        })
    }

    /** Hides the blurred overlay when [gone] is true, showing the sharp cover. */
    fun setGoneBlurImage(gone: Boolean) {
        binding.ivBlur.visibility = if (gone) View.GONE else View.VISIBLE
    }

    companion object {
        const val DEFAULT_BLUR_RADIUS = 10
    }
}
