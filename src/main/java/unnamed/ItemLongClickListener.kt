package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Long press on an adapter item. Calling ItemLongClickListener(adapter, holder, 0) or
 * ItemLongClickListener(callbacks, holder, item) builds the View.OnLongClickListener that a holder
 * sets on its item view.
 */
interface ItemLongClickListener {
    fun onItemLongClick(v: View, holder: ItemViewHolder, item: Any)

    companion object {
        /** Reports the long press to the adapter's long-press callback with the holder's position. */
        operator fun invoke(adapter: Any?, holder: RecyclerView.ViewHolder, type: Int): View.OnLongClickListener =
            View.OnLongClickListener { v ->
                val position = holder.bindingAdapterPosition
                val listener = (adapter as? HorizontalEdgeMarginAdapter)?.itemLongClickListener
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.invoke(v, position)
                    true
                } else {
                    val l = adapter as? ItemLongClickListener
                    val item = (adapter as? BaseListAdapter2)?.getItem(position)
                    if (l != null && holder is ItemViewHolder && item != null) {
                        l.onItemLongClick(v, holder, item)
                        true
                    } else {
                        false
                    }
                }
            }

        /** Reports the long press with the bound item to callbacks that listen for it. */
        operator fun invoke(callbacks: Any?, holder: RecyclerView.ViewHolder, item: Any?): View.OnLongClickListener =
            View.OnLongClickListener { v ->
                val l = callbacks as? ItemLongClickListener
                if (l != null && holder is ItemViewHolder && item != null) {
                    l.onItemLongClick(v, holder, item)
                    true
                } else {
                    false
                }
            }
    }
}
