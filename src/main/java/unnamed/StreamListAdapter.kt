/*
 * Rows come from the attached ListDiffer. The item count uses its size, holders come from its
 * presenter, and binding reads items by index. attach registers the adapter with the differ's
 * observable.
 */
package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** A list adapter that shows the items of an attached [ListDiffer] with its presenter. */
abstract class StreamListAdapter : RecyclerView.Adapter<ItemViewHolder>() {
    private var source: ListDiffer<*>? = null

    fun attach(differ: ListDiffer<*>) {
        // Unregistering from the previous differ first stops it from notifying this adapter once
        // the source changes.
        source?.observable?.adapters?.remove(this)
        source = differ
        differ.observable.adapters.add(this)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = source?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        source!!.presenter.createViewHolder(parent)

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        source!!.presenter.bind(holder, source!![position])
    }

    override fun onViewRecycled(holder: ItemViewHolder) {
        source?.presenter?.onViewRecycled(holder)
    }
}
