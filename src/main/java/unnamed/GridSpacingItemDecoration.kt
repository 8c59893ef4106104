package unnamed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ItemDecoration as ItemDecorationBase
import androidx.recyclerview.widget.RecyclerView.State as RecyclerViewState

class GridSpacingItemDecoration(
    val horizontalItemSpace: Int = 0,
    val verticalItemSpace: Int = 0,
    val verticalLineSpace: Int = 0
) : ItemDecorationBase() {
    /**
     * Every item gets right and bottom spacing. Left and top start at 0, so the branches below
     * only change right or bottom.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerViewState) {
        super.getItemOffsets(outRect, view, parent, state)

        // Common spacing for all cases
        outRect.left = 0
        outRect.top = 0
        outRect.right = this.horizontalItemSpace
        outRect.bottom = this.verticalItemSpace

        // Get layout manager and item position
        val layoutManager = parent.layoutManager
        val position = parent.getChildAdapterPosition(view)
        val itemCount = parent.adapter?.getItemCount() ?: 0

        // Layout managers other than these two keep the common right and bottom spacing.
        when (layoutManager) {
            is GridLayoutManager -> {
                val spanCount = layoutManager.spanCount
                // For example, spanCount 3 and position 7 give column 1 and row 2.
                val column = position % spanCount
                val row = position / spanCount

                // Handle edge cases for grid layout
                if (column == 0) {
                    // First column - no left margin
                    outRect.left = 0
                }
                if (row == 0) {
                    // First row - no top margin
                    outRect.top = 0
                }
            }
            is LinearLayoutManager -> {
                when (layoutManager.orientation) {
                    RecyclerView.VERTICAL -> {
                        // Vertical list edge cases
                        if (position == 0) {
                            // First item - no top margin
                            outRect.top = 0
                        }
                        // The last item in a vertical list gets no bottom spacing.
                        if (position == itemCount - 1) {
                            // Last item - no bottom margin or special space
                            outRect.bottom = 0
                        }
                    }
                    else -> {
                        // Horizontal list edge cases
                        if (position == 0) {
                            // First item - no left margin
                            outRect.left = 0
                        }
                        // The last item in a horizontal list uses verticalLineSpace as its right
                        // offset instead of horizontalItemSpace.
                        if (position == itemCount - 1) {
                            // Last item - special right margin (end space)
                            outRect.right = this.verticalLineSpace
                        }
                    }
                }
            }
        }
    }
}
