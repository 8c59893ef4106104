/*
 * Binds ItemFilterSortListBinding to the row view and, once at construction, has the adapter
 * attach its click and long-click listeners to it.
 */
package unnamed

import android.view.View
import com.lorviro.tv.databinding.ItemFilterSortListBinding

class FilterSortViewHolder(adapter: FilterRowAdapter, itemView: View) : BaseViewHolder(itemView) {
    @JvmField
    val binding = ItemFilterSortListBinding.bind(itemView)

    init {
        adapter.attachClickListener(itemView, this)
        adapter.attachLongClickListener(itemView, this)
    }
}
