/*
 * Bridges ItemAdapter to a TvAdapter callback object. It wires click and long-click listeners,
 * delegates binding, and gets holders from the callback or by inflating its layoutId.
 */
package unnamed

import android.view.LayoutInflater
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
