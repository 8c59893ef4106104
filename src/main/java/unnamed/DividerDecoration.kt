package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/** The RecyclerView state an item decoration is handed. */
typealias DecorationState = RecyclerView.State

/**
 * Base of ItemDividerDecoration: holds the divider drawable [resId]; subclasses space items by
 * its size and nothing is drawn.
 */
open class DividerDecoration(context: Context, resId: Int) : RecyclerView.ItemDecoration() {

    /** The divider drawable [resId]. */
    val divider: Drawable? = ContextCompat.getDrawable(context, resId)
}
