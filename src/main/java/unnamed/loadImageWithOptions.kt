@file:JvmName("LoadImageWithOptionsKt")
package unnamed

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener

/** Loads an image URL with a placeholder, an error image and an optional result callback. */
fun ImageView.loadImageWithOptions(
    url: String?,
    placeholderRes: Int = 0,
    errorRes: Int = 0,
    callBack: RequestListener<Drawable>? = null,
) {
    var request = Glide.with(this).load(url)
    if (placeholderRes != 0) request = request.placeholder(placeholderRes)
    if (errorRes != 0) request = request.error(errorRes)
    request.listener(callBack).into(this)
}
