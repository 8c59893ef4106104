/*
 * RecyclerView adapter that serves two list forms from one class. The mode fixed at construction
 * picks the layout, view holder and binding for every item. Mode 0 inflates filter tags, and each
 * tag view binds its own item. Every other mode inflates sort rows whose check and arrow marks
 * follow sortKey and sortOrder, which callers set before rows bind. Focus recolouring happens only
 * in mode 1.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.tv.R
import com.lorviro.tv.bean.FilterTagModel

/**
 * mode 0：筛选标签列表；其他 mode：排序列表
 * - 排序列表中 key 等于 [sortKey] 的项显示勾选和箭头，[sortOrder] 为 "ASC" 时箭头向上
 */
class FilterAdapter(val mode: Int) : BaseAdapter() {

    /**
     * Must be a String or null, because binding casts it before comparing with each item's key.
     */
    var sortKey: Any? = null
    var sortOrder: Any? = null

    /**
     * Sort rows in modes other than 1 keep their colour on focus; the safe cast also skips holders
     * of other types.
     */
    override fun onItemFocusChanged(itemView: View?, hasFocus: Boolean, holder: RecyclerView.ViewHolder?) {
        when (mode) {
            1 -> (holder as? SortTagViewHolder)?.binding?.apply {
                val color = ResourceUtils.getColor(if (hasFocus) R.color.text_title_fix else R.color.text_title)
                tvTag.setTextColor(color)
                icCheck.setTextColor(color)
                icSort.setTextColor(color)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            0 -> (holder as? FilterTagViewHolder)?.binding?.apply {
                val item = getItem(position)
                root.bind(item)
                if (position == itemCount - 1) {
                    root
                }
            }

            else -> (holder as? SortTagViewHolder)?.binding?.apply {
                // Sort rows need FilterTagModel items, or this cast throws.
                val item = getItem(position) as FilterTagModel
                tvTag.text = item.text
                // New sortKey or sortOrder values appear only once rows rebind.
                if ((sortKey as String?) == item.key) {
                    icSort.showView()
                    icCheck.showView()
                    // Any value other than exactly "ASC", null included, shows the down arrow.
                    icSort.text =
                        ResourceUtils.getString(if ((sortOrder as String?) == "ASC") R.string.icon_arrow_up else R.string.icon_arrow_down)
                } else {
                    icSort.makeViewInvisible()
                    icCheck.makeViewInvisible()
                }
            }
        }
    }

    /**
     * viewType is ignored; mode alone decides which holder every row gets.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (mode) {
            0 -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_filter_tag, parent, false)
                FilterTagViewHolder(this, view)
            }

            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_filter_sort_list_, parent, false)
                SortTagViewHolder(this, view)
            }
        }
}

/** Mode 0 row: a filter group (item_filter_tag), whose FilterListItemView binds the item itself. */
private class FilterTagViewHolder(adapter: FilterAdapter, itemView: View) : RecyclerView.ViewHolder(itemView) {
    val binding: com.lorviro.tv.databinding.ItemFilterTagBinding =
        com.lorviro.tv.databinding.ItemFilterTagBinding.bind(itemView)
}

/** Sort row (item_filter_sort_list_): its text, check mark and direction arrow. */
private class SortTagViewHolder(adapter: FilterAdapter, itemView: View) : RecyclerView.ViewHolder(itemView) {
    val binding: com.lorviro.tv.databinding.ItemFilterSortListBinding =
        com.lorviro.tv.databinding.ItemFilterSortListBinding.bind(itemView)
}

// The filter row view takes its item through bindData.
private fun com.lorviro.tv.ui.main.view.FilterListItemView.bind(item: Any?) = bindData(item)

private fun View.makeViewInvisible() {
    visibility = View.INVISIBLE
}

private typealias BaseAdapter = BaseListAdapter2
