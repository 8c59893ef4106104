package unnamed

import me.jessyan.autosize.utils.AutoSizeUtils

/** A size of the design grid converted to pixels of this screen. */
fun Int.rvHeightScale(): Int = AutoSizeUtils.dp2px(AppContext.getContext(), this.toFloat())
