/*
 * A RecyclerView adapter over a plain item list. Subclasses create and bind holders; this class
 * keeps the list, routes item clicks to the click callbacks and item focus changes to the focus
 * hooks (each subclass overrides the one it needs).
 */
package unnamed

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseListAdapter2 : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /** The items shown, in order. */
    val items: MutableList<Any?> = ArrayList()

    /** The same list as [items]. */
    val data: MutableList<Any?> get() = items

    /** The same list as [items]. */
    val list: MutableList<Any?> get() = items

    /**
     * An [ItemClickListener] here gets item clicks with the position, an [ItemFocusListener] item
     * focus changes with the position.
     */
    var onItemListener: Any? = null

    /** The same listener as [onItemListener]. */
    var itemListener: Any?
        get() = onItemListener
        set(value) {
            onItemListener = value
        }

    /** Gets item clicks with the view and position (set apart from [onItemListener]). */
    var clickListener: ItemClickListener? = null

    /** Gets item focus changes with the position (set apart from [onItemListener]). */
    var focusListener: ItemFocusListener? = null

    /** Called with the clicked view and its adapter position. */
    var onItemMultiClick: ((View, Int) -> Unit)? = null

    /** Called with the clicked position. */
    var onItemClick: ((Int) -> Unit)? = null

    /** Called with the clicked item and its position. */
    var itemClickListener: ((Any?, Int) -> Unit)? = null

    override fun getItemCount(): Int = items.size

    fun getItem(position: Int): Any? = items.getOrNull(position)

    fun getItemOrNull(position: Int): Any? = items.getOrNull(position)

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<*>?) {
        items.clear()
        if (list != null) items.addAll(list)
        notifyDataSetChanged()
    }

    fun setList(list: List<*>?) = setData(list)

    fun setItems(list: List<*>?) = setData(list)

    fun submitList(list: List<*>?) = setData(list)

    fun setNewData(list: List<*>?) = setData(list)

    fun clear() = setData(null)

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        setupItemClick(holder.itemView, holder)
        setupItemFocus(holder.itemView, holder)
    }

    /** Routes clicks on [view] to the click callbacks with the holder's position. */
    fun setupItemClick(view: View, holder: RecyclerView.ViewHolder) {
        view.setOnClickListener { v ->
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                onItemMultiClick?.invoke(v, position)
                onItemClick?.invoke(position)
                itemClickListener?.invoke(getItem(position), position)
                (onItemListener as? ItemClickListener)?.onItemClick(v, position)
                clickListener?.onItemClick(v, position)
            }
        }
    }

    /** Routes focus changes of [view] to the focus hooks. */
    fun setupItemFocus(view: View, holder: RecyclerView.ViewHolder) {
        val previous = view.onFocusChangeListener
        if (previous !is ItemFocusRelay) {
            view.onFocusChangeListener = ItemFocusRelay(holder)
        }
    }

    /** Forwards an item view's focus change to the focus hooks. */
    private inner class ItemFocusRelay(val holder: RecyclerView.ViewHolder) : View.OnFocusChangeListener {
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            onFocusChange(v, hasFocus, holder)
            onFocusChanged(v, hasFocus, holder)
            onItemFocusChange(v, hasFocus, holder)
            onItemFocusChanged(v, hasFocus, holder)
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                (onItemListener as? ItemFocusListener)?.onItemFocusChanged(position, v, hasFocus)
                focusListener?.onItemFocusChanged(position, v, hasFocus)
            }
        }
    }

    open fun onFocusChange(v: View?, hasFocus: Boolean, holder: RecyclerView.ViewHolder) {}

    open fun onFocusChanged(view: View, hasFocus: Boolean, holder: RecyclerView.ViewHolder?) {}

    open fun onItemFocusChange(view: View, isFocus: Boolean, holder: RecyclerView.ViewHolder?) {}

    open fun onItemFocusChanged(view: View?, hasFocus: Boolean, holder: RecyclerView.ViewHolder?) {}
}
