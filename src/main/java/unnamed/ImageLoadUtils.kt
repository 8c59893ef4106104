package unnamed

import android.widget.ImageView

/** Image loading for views held in arrays. */
object ImageLoadUtils {
    @JvmStatic
    fun loadImageFade(view: ImageView, url: String?, placeholder: Int, error: Int) = view.loadImageFade(url, placeholder, error)
}
