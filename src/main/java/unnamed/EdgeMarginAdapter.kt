/*
 * Gives horizontal list items an 80 dp outer margin: the first item gets it on the left, the last
 * on the right, and all others get none.
 */
package unnamed

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import me.jessyan.autosize.utils.AutoSizeUtils

abstract class EdgeMarginAdapter : HorizontalEdgeMarginAdapter() {
    /**
     * 抽取公共的边距设置逻辑
     */
    override fun setItemMargins(holder: RecyclerView.ViewHolder, position: Int) {
        val layoutParams = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
        // 边距适配
        val marginPx = AutoSizeUtils.dp2px(holder.itemView.context, 80f)
        // Position 0 is tested first, so a list with a single item gets only the left margin.
        when (position) {
            0 -> { // 第一个
                layoutParams.leftMargin = marginPx // 左侧加边距
                layoutParams.rightMargin = 0
            }

            itemCount - 1 -> { // 最后一个
                layoutParams.leftMargin = 0
                layoutParams.rightMargin = marginPx // 右侧加边距
            }

            else -> { // 中间的不加边距
                layoutParams.leftMargin = 0
                layoutParams.rightMargin = 0
            }
        }
        // Reassigning layoutParams makes the view apply the changed margins.
        holder.itemView.layoutParams = layoutParams
    }
}
