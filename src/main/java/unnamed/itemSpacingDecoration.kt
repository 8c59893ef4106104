package unnamed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * Gap between the cards of a horizontal list: every item but the first is moved right by
 * [spacingDp] design dp.
 */
fun itemSpacingDecoration(spacingDp: Float = 32f): RecyclerView.ItemDecoration =
    object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            if (parent.getChildAdapterPosition(view) > 0) {
                outRect.left = AutoSizeUtils.dp2px(view.context, spacingDp)
            }
        }
    }
