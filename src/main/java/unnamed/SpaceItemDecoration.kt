package unnamed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing around the items of a list. [mask] tells which sides are left at 0 whatever was given
 * (bit 1 left, 4 right, 16 bottom, in the manner of default arguments); [top] always applies.
 */
class SpaceItemDecoration(private val left: Int, private val top: Int, private val right: Int, private val mask: Int) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(
            if (mask and 1 != 0) 0 else left,
            top,
            if (mask and 4 != 0) 0 else right,
            0,
        )
    }
}
