/*
 * Resolves a color resource id to a color int through ContextCompat.
 */
package unnamed

import android.content.Context
import androidx.core.content.ContextCompat

object ContextColors {
    @JvmStatic
    fun getColor(context: Context, resId: Int): Int = ContextCompat.getColor(context, resId)
}
