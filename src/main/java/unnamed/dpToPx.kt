package unnamed

import android.content.res.Resources

/** [value] dp in pixels. */
fun dpToPx(value: Int): Int = (value * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
