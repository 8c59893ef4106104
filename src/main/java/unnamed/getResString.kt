@file:JvmName("ResStringKt")
package unnamed

import androidx.annotation.StringRes

/** A string resource of the app. */
fun getResString(@StringRes res: Int): String = AppContext.getContext().getString(res)
