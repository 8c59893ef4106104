@file:JvmName("LoadImageFadeKt")
package unnamed

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

/** Loads an image URL and fades it in over the placeholder. */
fun ImageView.loadImageFade(url: String?, placeholder: Int, error: Int) {
    Glide.with(this)
        .load(url)
        .placeholder(placeholder)
        .error(error)
        .transition(DrawableTransitionOptions.withCrossFade(300))
        .into(this)
}
