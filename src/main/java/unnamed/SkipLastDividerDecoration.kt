/*
 * Gives every item except the last a right offset equal to the divider's intrinsic width, whatever
 * the orientation. With no divider, no item gets an offset.
 */
package unnamed

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.State as RecyclerState

/**
 *
 * 最后一个item不需要item divider
 *
 */
class SkipLastDividerDecoration(context: Context?, orientation: Int) :
    BaseDividerDecoration(context, orientation) {

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView,
        state: RecyclerState
    ) {
        val position: Int = parent.getChildAdapterPosition(view)
        val itemCount: Int = parent.adapter!!.itemCount
        // 最后一个item不需要item divider
        if (mDivider == null) {
            // This calls Rect.set(left, top, right, bottom) through Kotlin's indexed-set operator.
            outRect[0, 0, 0] = 0
            return
        }
        if (position == itemCount - 1) {
            outRect[0, 0, 0] = 0
        } else {
            // With a 2-pixel divider and 5 items, positions 0 to 3 get right offset 2 and position
            // 4 gets 0.
            outRect[0, 0, mDivider!!.intrinsicWidth] = 0
        }
    }
}
