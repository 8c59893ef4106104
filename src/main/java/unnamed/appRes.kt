@file:JvmName("AppResKt")
package unnamed

import android.content.res.Resources

/** Runs [block] on the application's resources. */
fun <T> appRes(block: Resources.() -> T): T = AppContext.getContext().resources.block()
