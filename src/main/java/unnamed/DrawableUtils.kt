/*
 * Loads drawables by resource id through AndroidX's ContextCompat.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/** Drawable helpers. */
object DrawableUtils {
    /**
     * Delegates to ContextCompat, which resolves the drawable with the context's theme; the result
     * is nullable.
     */
    @JvmStatic
    fun getDrawable(context: Context, @DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(context, id)
}
