package unnamed

import android.view.View

/** Row events of a list: click, selection, focus. */
interface ItemListener {
    fun onItemClick(v: View, holder: ItemViewHolder?, item: Any) {}

    fun onItemSelected(containerView: View, holder: ItemViewHolder, data: Any) {}

    fun onItemFocused(focusView: View, viewHolder: ItemViewHolder, item: Any) {}
}
