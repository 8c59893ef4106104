@file:JvmName("LoadImageKt")
package unnamed

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener

/** Loads an image URL into the view (no placeholder). */
fun ImageView.loadImage(url: String?) {
    Glide.with(this).load(url).into(this)
}

/** Loads an image URL with a placeholder and an error image. */
fun ImageView.loadImage(url: String?, placeholderId: Int, errorId: Int) {
    Glide.with(this).load(url).placeholder(placeholderId).error(errorId).into(this)
}

/** As [loadImage], and tells [listener] when the image is ready or failed. */
fun ImageView.loadImage(url: String?, placeholderResId: Int, errorResId: Int, listener: RequestListener<Drawable>?) {
    Glide.with(this).load(url).placeholder(placeholderResId).error(errorResId).listener(listener).into(this)
}
