@file:JvmName("ColorResKt")
package unnamed

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** Resolves a colour resource against the application context. */
fun color(@ColorRes res: Int): Int = ContextCompat.getColor(AppContext.getContext(), res)
