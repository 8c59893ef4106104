package unnamed

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** The color [id] of this context. */
fun Context.getColorFromResourcesPlus(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)
