package unnamed

import com.lorviro.tv.bean.FilterTagModel
import com.lorviro.tv.widgets.dialog.SortDialog

/**
 * Click on a sort option of the sort dialog: choosing the current option again flips the
 * direction, another option becomes the choice; the dialog's listener gets the option's key.
 */
class SortItemListener(private val adapter: FilterRowAdapter, private val dialog: SortDialog, private val type: Int) {
    fun onItemClick(item: FilterTagModel, position: Int) {
        val key = item.key ?: return
        if (dialog.sortField == key) {
            dialog.sortType = if (dialog.sortType == "ASC") "DESC" else "ASC"
        } else {
            dialog.sortField = key
        }
        adapter.selectedKey = dialog.sortField
        adapter.ascending = dialog.sortType
        // A change of the rows (not of the data set) keeps the focus on the chosen row.
        adapter.notifyItemRangeChanged(0, adapter.itemCount)
        dialog.sortListener?.invoke(key, null)
    }
}
