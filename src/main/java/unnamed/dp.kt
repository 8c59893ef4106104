package unnamed

import android.content.res.Resources

/** [value] dp in pixels. */
fun dp(value: Int): Int = (value * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

/** This many dp in pixels. */
val Int.dp: Int
    get() = dp(this)

/** Same as [dp], in call form (`40.dp()`). */
@JvmName("dpCall")
fun Int.dp(): Int = dp(this)
