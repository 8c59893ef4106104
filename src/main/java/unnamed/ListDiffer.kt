package unnamed

import androidx.recyclerview.widget.RecyclerView

/**
 * The items of a list together with the [presenter] that makes their rows. Changes made through
 * [itemList] are announced with [observable] to the list adapters showing it.
 */
open class ListDiffer<T>(@JvmField val presenter: BaseRecyclerAdapter) : ArrayList<T>() {
    val itemList: MutableList<T>
        get() = this

    val items: MutableList<T>
        get() = this

    @JvmField
    val observable = Observable()

    /** Tells the attached adapters about changes. */
    class Observable {
        @JvmField
        val adapters: MutableList<RecyclerView.Adapter<*>> = ArrayList()

        fun notifyChanged() = adapters.forEach { it.notifyDataSetChanged() }
        fun notifyItemChanged(position: Int) = adapters.forEach { it.notifyItemChanged(position) }
        fun notifyItemRangeChanged(start: Int, count: Int) = adapters.forEach { it.notifyItemRangeChanged(start, count) }
        fun notifyItemRangeInserted(start: Int, count: Int) = adapters.forEach { it.notifyItemRangeInserted(start, count) }
        fun notifyItemRangeRemoved(start: Int, count: Int) = adapters.forEach { it.notifyItemRangeRemoved(start, count) }
        fun notifyItemMoved(from: Int, to: Int) = adapters.forEach { it.notifyItemMoved(from, to) }
    }

    override fun add(element: T): Boolean {
        val added = super.add(element)
        observable.notifyItemRangeInserted(size - 1, 1)
        return added
    }
}
