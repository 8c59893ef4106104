/*
 * Resolves colour and colour-state-list resources through ContextCompat, using whatever context
 * the caller passes.
 */
package unnamed

import android.content.Context
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat

/** Colour lookups of the app's resources. */
object ResourceColors {
    @JvmStatic
    fun getColor(context: Context, resId: Int): Int = ContextCompat.getColor(context, resId)

    @JvmStatic
    fun getColorStateList(context: Context, resId: Int): ColorStateList? =
        ContextCompat.getColorStateList(context, resId)
}
