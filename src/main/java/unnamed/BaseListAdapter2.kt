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

    fun clear() = setData(null)

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        val view = holder.itemView
        view.setOnClickListener { v ->
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                onItemMultiClick?.invoke(v, position)
                onItemClick?.invoke(position)
                itemClickListener?.invoke(getItem(position), position)
            }
        }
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
        }
    }

    open fun onFocusChange(v: View?, hasFocus: Boolean, holder: RecyclerView.ViewHolder) {}

    open fun onFocusChanged(view: View, hasFocus: Boolean, holder: RecyclerView.ViewHolder?) {}

    open fun onItemFocusChange(view: View, isFocus: Boolean, holder: RecyclerView.ViewHolder?) {}

    open fun onItemFocusChanged(view: View?, hasFocus: Boolean, holder: RecyclerView.ViewHolder?) {}
}
