/*
 * Watches the Glide request that loads a list view's logo and acts only when the load fails. Both
 * callbacks return false, so Glide still delivers the image or the error to its target as usual.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.lorviro.tv.widgets.moviesList.MoviesListView2

/** A logo that fails to load is hidden, so the title shows instead. */
class LogoLoadListener(private val view: MoviesListView2) : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        view.binding.ivLogo.visibility = View.GONE
        // False leaves the rest of the failure to Glide's normal handling of the target.
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean,
    ): Boolean = false
}
