package unnamed

import android.widget.ImageView
import com.bumptech.glide.Glide

/** Loads the image URL into the view, with placeholder and error images. */
fun ImageView.glide(url: String?, placeholder: Int, error: Int) {
    Glide.with(this).load(url).placeholder(placeholder).error(error).into(this)
}
