@file:JvmName("Dp2pxKt")
package unnamed

import me.jessyan.autosize.utils.AutoSizeUtils

/** Converts dp to pixels with the app's adapted density. */
fun dp2px(dp: Int): Int = AutoSizeUtils.dp2px(AppContext.getContext(), dp.toFloat())

/** Converts dp to pixels with the app's adapted density. */
fun dp2px(dp: Float): Int = AutoSizeUtils.dp2px(AppContext.getContext(), dp)
