package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * Base of the horizontal home rows and the movie grids: the item list, the row callbacks
 * (click, focus, long press) and an 80dp outer margin for the first and last item.
 */
abstract class HorizontalEdgeMarginAdapter : BaseListAdapter2() {

    /** The adapter's own item list (the same list as [items]). */
    val mList: MutableList<Any?>
        get() = items

    /** Click on an item: the item view and its position. */
    var itemViewClickListener: ((View, Int) -> Unit)? = null

    /** Focus change of an item view. */
    var itemViewFocusChangeListener: ((View, Boolean) -> Unit)? = null

    /** Long press on an item: the item view and its position. */
    var itemLongClickListener: ((View, Int) -> Unit)? = null

    /** Click on an item of a movie grid. */
    var onItemClickListener: ItemClickListener? = null

    init {
        onItemMultiClick = { v, position ->
            itemViewClickListener?.invoke(v, position)
            onItemClickListener?.onItemClick(v, position)
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.itemView.setOnLongClickListener { v ->
            val position = holder.bindingAdapterPosition
            val listener = itemLongClickListener
            if (listener == null || position == RecyclerView.NO_POSITION) {
                false
            } else {
                listener.invoke(v, position)
                true
            }
        }
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean, holder: RecyclerView.ViewHolder) {
        if (v == null) return
        itemViewFocusChangeListener?.invoke(v, hasFocus)
        (this as? ItemFocusCallback)?.onItemFocus(v, hasFocus, holder)
        applyFocusSize(v, hasFocus, holder)
        updateSelectedState(v, hasFocus, holder)
    }

    /** Item clicks and focus changes are wired when a holder's view is attached; nothing to do here. */
    fun bindClick(itemView: View, holder: RecyclerView.ViewHolder) {}

    fun bindFocus(itemView: View, holder: RecyclerView.ViewHolder) {}

    fun bindItemClick(itemView: View, holder: RecyclerView.ViewHolder) {}

    fun bindItemFocus(itemView: View, holder: RecyclerView.ViewHolder) {}

    fun attachClickListener(itemView: View, holder: RecyclerView.ViewHolder) {}

    fun attachFocusListener(itemView: View, holder: RecyclerView.ViewHolder) {}

    /** Focus hook: resize the focused item. */
    open fun applyFocusSize(view: View?, hasFocus: Boolean, holder: RecyclerView.ViewHolder?) {}

    /** Focus hook: restyle the focused item. */
    open fun updateSelectedState(itemView: View?, selected: Boolean, holder: RecyclerView.ViewHolder?) {}

    /**
     * The first item gets an 80dp left margin and the last an 80dp right margin. Both margins are
     * set every time because a recycled holder may carry margins from another position.
     */
    fun applyEdgeMargins(holder: RecyclerView.ViewHolder, i: Int) {
        val view = holder.itemView
        val layoutParams = holder.itemView.layoutParams
        // itemView must have MarginLayoutParams, or the cast throws ClassCastException.
        val marginLayoutParams = layoutParams as ViewGroup.MarginLayoutParams
        val dp2px = AutoSizeUtils.dp2px(view.context, 80.0f)
        // With a single item this branch wins, so it gets only the left margin.
        if (i == 0) {
            marginLayoutParams.leftMargin = dp2px
            marginLayoutParams.rightMargin = 0
        } else if (i == getItemCount() - 1) {
            marginLayoutParams.leftMargin = 0
            marginLayoutParams.rightMargin = dp2px
        } else {
            marginLayoutParams.leftMargin = 0
            marginLayoutParams.rightMargin = 0
        }
        view.layoutParams = marginLayoutParams
    }

    /** Same as [applyEdgeMargins]. */
    open fun setItemMargins(holder: RecyclerView.ViewHolder, position: Int) = applyEdgeMargins(holder, position)
}
