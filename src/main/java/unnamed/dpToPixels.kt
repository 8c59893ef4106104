@file:JvmName("DpToPixelsKt")
package unnamed

import android.content.res.Resources

/** This many dp in pixels, rounded. */
fun Int.dpToPixels(): Int = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
