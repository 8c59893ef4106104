/*
 * Adapter that keeps two lists in step: its own items and the differ's itemList. After each edit
 * it tells the differ's observable which rows changed. Clicks and long clicks are passed to
 * optional listeners, and the focus zoom is hooked up on each bind. Subclasses implement
 * bindHolder and may supply createHolder. type returns the view type given to the secondary
 * constructor, or -1.
 */
package unnamed

import android.view.ViewGroup

abstract class BaseListAdapter() : StreamListAdapter() {
    private var viewType = -1
    constructor(viewType: Int) : this() {
        this.viewType = viewType
    }

    val items: MutableList<Any> = mutableListOf()

    var itemClickListener: ItemListener? = null
    var itemLongClickListener: ItemLongClickListener? = null

    val differ: ListDiffer<Any> = ListDiffer(TvAdapterDelegate(this))

    init {
        // The differ is attached at construction, so it is connected before any item is added.
        attach(differ)
    }

    fun addItem(item: Any) {
        items.add(item)
        differ.add(item)
    }

    fun removeItem(item: Any) {
        // Looks up the first equal entry in the differ's list and notifies a one-row removal.
        // items.remove then drops the first equal entry from the adapter's own list, even when the
        // differ had no match.
        val index = differ.itemList.indexOf(item)
        if (index >= 0) {
            differ.itemList.removeAt(index)
            differ.observable.notifyItemRangeRemoved(index, 1)
        }
        items.remove(item)
    }

    /**
     * index must be valid in both lists, or IndexOutOfBoundsException is thrown.
     */
    fun replaceItem(index: Int, item: TabItem) {
        differ.itemList.set(index, item)
        differ.observable.notifyItemChanged(index)
        items.removeAt(index)
        items.add(index, item)
    }

    /**
     * The items parameter shadows the property, so this.items is the adapter's own list. An empty
     * list does nothing. Position 2 with 3 items notifies rows 2 to 4 as inserted.
     */
    fun addAllItems(position: Int, items: List<Any>) {
        val size = items.size
        if (size != 0) {
            differ.itemList.addAll(position, items)
            differ.observable.notifyItemRangeInserted(position, size)
            this.items.addAll(position, items)
        }
    }

    /** The layout of a row when [createHolder] makes none. */
    val type: Int
        get() = viewType

    fun onItemClick(holder: ItemViewHolder, item: Any) {
        itemClickListener?.onItemClick(holder.itemView, holder, item)
    }

    fun onItemLongClick(holder: ItemViewHolder, item: Any): Boolean {
        // Returns false when no listener is set, so the key event is not consumed.
        val listener = itemLongClickListener ?: return false
        listener.onItemLongClick(holder.itemView, holder, item)
        return true
    }

    /** When set, a row zooms while it has focus. */
    var focusHighlight: FocusZoomHighlight? = null

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val highlight = focusHighlight ?: return
        // A new focus listener is set on each bind and replaces the view's previous one.
        holder.itemView.setOnFocusChangeListener { v, hasFocus -> highlight.onItemFocused(v, hasFocus) }
    }

    open fun createHolder(parent: ViewGroup): ItemViewHolder? {
        return null
    }

    abstract fun bindHolder(holder: ItemViewHolder?, item: Any?)
}
