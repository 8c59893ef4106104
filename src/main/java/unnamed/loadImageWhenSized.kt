@file:JvmName("LoadImageWhenSizedKt")
package unnamed

import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Loads an image URL once the view has been laid out, so the request uses the view's real size.
 * mode 2 fits the whole image inside the view (channel logos); other modes crop to fill.
 */
fun ImageView.loadImageWhenSized(url: String?, placeholder: Int = 0, error: Int = 0, mode: Int = 0) {
    val load = {
        val request = Glide.with(this).load(url)
        val sized = if (width > 0 && height > 0) request.override(width, height) else request
        val fitted = if (mode == 2) sized.fitCenter() else sized.centerCrop()
        val withPlaceholder = if (placeholder != 0) fitted.placeholder(placeholder) else fitted
        (if (error != 0) withPlaceholder.error(error) else withPlaceholder).into(this)
    }
    if (width > 0 && height > 0) load() else post { load() }
}
