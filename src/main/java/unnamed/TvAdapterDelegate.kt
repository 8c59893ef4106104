/*
 * Passes item binding and view-holder creation to a `BaseListAdapter`. Each holder's clicks and
 * long clicks are routed back to that adapter. When the adapter creates no holder, a default one
 * is inflated from the adapter's `type` layout.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup

class TvAdapterDelegate(val adapter: BaseListAdapter) : BaseRecyclerAdapter() {
    override fun bind(viewHolder: ItemViewHolder, item: Any?) {
        val adapter = adapter

        // Listeners are set again on each bind, so a recycled holder reports the item it currently
        // shows. A null item fails when it is clicked.
        viewHolder.itemView.setOnClickListener {
            adapter.onItemClick(
                viewHolder,
                item!!
            )
        }
        // The lambda returns the adapter's result, which decides whether the long click is
        // consumed.
        viewHolder.itemView.setOnLongClickListener {
            adapter.onItemLongClick(
                viewHolder,
                item!!
            )
        }

        adapter.bindHolder(viewHolder, item!!)
    }

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder {
        val adapter = adapter

        return adapter.createHolder(parent)
            ?: ItemViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(
                        adapter.type,
                        parent,
                        false
                    )
            )
    }

    public override fun onViewRecycled(viewHolder: ItemViewHolder) {
        // Nothing to release
    }
}
