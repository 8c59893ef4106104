package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import me.jessyan.autosize.utils.AutoSizeUtils

abstract class HorizontalEdgeMarginAdapter : BaseListAdapter2() {
    /**
     * The first item gets an 80dp left margin and the last an 80dp right margin. Both margins are
     * set every time because a recycled holder may carry margins from another position.
     */
    fun applyEdgeMargins(holder: RecyclerView.ViewHolder, i: Int) {
        val view = holder.itemView
        val layoutParams = holder.itemView.layoutParams
        // itemView must have MarginLayoutParams, or the cast throws ClassCastException.
        val marginLayoutParams = layoutParams as ViewGroup.MarginLayoutParams
        val dp2px = AutoSizeUtils.dp2px(view.context, 80.0f)
        // With a single item this branch wins, so it gets only the left margin.
        if (i == 0) {
            marginLayoutParams.leftMargin = dp2px
            marginLayoutParams.rightMargin = 0
        } else if (i == getItemCount() - 1) {
            marginLayoutParams.leftMargin = 0
            marginLayoutParams.rightMargin = dp2px
        } else {
            marginLayoutParams.leftMargin = 0
            marginLayoutParams.rightMargin = 0
        }
        view.layoutParams = marginLayoutParams
    }
}
