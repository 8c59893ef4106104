/*
 * Only sets item offsets; no drawing happens here, and the gap width is read from the drawable
 * held by DividerDecoration.
 */
package unnamed

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

// 除最后一项外，在每项右侧留出 divider 宽度的间距
class ItemDividerDecoration(context: Context, resId: Int) : DividerDecoration(context, resId) {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: DecorationState) {
        val position = parent.getChildAdapterPosition(view)
        // This holds the last index, not the count: 5 items give 4, so only position 4 gets no
        // gap. The adapter must be attached, or the !! throws.
        val itemCount = parent.adapter!!.itemCount - 1
        val dividerDrawable = this.divider
        if (null == dividerDrawable) {
            // 没有 drawable 时不留间距
            outRect.set(0, 0, 0, 0)
            return
        }
        if (position == itemCount) {
            // 最后一项不留 divider 间距
            outRect.set(0, 0, 0, 0)
            return
        }
        // A right inset only, so items are spaced horizontally by the drawable's intrinsic width.
        outRect.set(0, 0, dividerDrawable.intrinsicWidth, 0)
    }
}
