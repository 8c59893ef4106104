/*
 * Bridges ItemAdapter to a TvAdapter callback object. It wires click and long-click listeners,
 * delegates binding, and gets holders from the callback or by inflating its layoutId.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

class TvItemAdapter<T : Any>(
    private val callbacks: TvAdapter<T>
) : ItemAdapter() {

    override fun bindViewHolder(viewHolder: ItemViewHolder, item: Any?) {
        viewHolder.itemView.setOnClickListener(ItemClickAction(callbacks, viewHolder, item, 2))
        viewHolder.itemView.setOnLongClickListener(ItemLongClickListener(callbacks, viewHolder, item))
        // The cast to T is erased at runtime, so a wrong item type only fails once bindItem's
        // implementation uses it.
        @Suppress("UNCHECKED_CAST")
        callbacks.bindItem(viewHolder, item as T)
    }

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder {
        // A null holder falls back to inflating layoutId without attaching it to parent.
        return callbacks.createHolder(parent)
            ?: ItemViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(callbacks.layoutId, parent, false)
            )
    }

    override fun recycleViewHolder(viewHolder: ItemViewHolder) {
        // nothing to release
    }
}

/** The presenter base (BaseRecyclerAdapter) and the adapter whose callbacks it calls (BaseListAdapter, as in TvAdapterDelegate). */
private typealias ItemAdapter = BaseRecyclerAdapter

private typealias TvAdapter<T> = BaseListAdapter

private fun BaseListAdapter.bindItem(holder: ItemViewHolder, item: Any?) = bindHolder(holder, item)

private val BaseListAdapter.layoutId: Int get() = type

/** The row's click (kind 2): the adapter's onItemClick with the row's item. */
private fun ItemClickAction(adapter: BaseListAdapter, holder: ItemViewHolder, item: Any?, kind: Int) =
    View.OnClickListener { adapter.onItemClick(holder, item!!) }

/** The row's long press: the adapter's onItemLongClick, whose result tells whether it was consumed. */
private fun ItemLongClickListener(adapter: BaseListAdapter, holder: ItemViewHolder, item: Any?) =
    View.OnLongClickListener { adapter.onItemLongClick(holder, item!!) }
