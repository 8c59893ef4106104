/*
 * Looks up the colour resource resId through ContextCompat, using this context's theme.
 */
@file:JvmName("GetColorCompatKt")
package unnamed

import android.content.Context
import androidx.core.content.ContextCompat

fun Context.getColorCompat(resId: Int): Int = ContextCompat.getColor(this, resId)
