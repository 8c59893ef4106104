package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.DividerItemDecoration

/**
 * Base of the list dividers (SkipLastDividerDecoration): RecyclerView's DividerItemDecoration for
 * [orientation], whose divider drawable subclasses read as [mDivider].
 */
open class BaseDividerDecoration(context: Context?, orientation: Int) :
    DividerItemDecoration(requireNotNull(context), orientation) {

    /** The divider drawable (the theme's list divider unless another one was set). */
    val mDivider: Drawable?
        get() = drawable
}
