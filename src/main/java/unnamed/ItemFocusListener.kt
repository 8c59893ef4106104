package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Item focus of the app's lists. Lists report the focus change with the view and holder, with the
 * position, or with the holder and its item; an implementation overrides the form its list uses.
 */
interface ItemFocusListener {
    fun onItemFocusChanged(view: View?, hasFocus: Boolean, vh: RecyclerView.ViewHolder?) {}

    fun onItemFocusChanged(position: Int, view: View?, hasFocus: Boolean) {}

    fun onFocusChanged(position: Int, view: View?, hasFocus: Boolean) {}

    fun onItemFocused(focusView: View, viewHolder: ItemViewHolder, item: Any) {}
}

/**
 * Kind 0: focus listener of a settings row; the focused row grows a little and shows as selected.
 */
fun ItemFocusListener(target: Any?, type: Int): ItemFocusDispatcher = ItemFocusDispatcher(type, target, null)

/**
 * Kind 18: item focus of the movie detail page's version list; the focused card grows a little.
 */
fun ItemFocusListener(target: Any?, argument: Any?, type: Int): ItemFocusDispatcher =
    ItemFocusDispatcher(type, target, argument)

class ItemFocusDispatcher(
    private val type: Int,
    private val target: Any?,
    private val argument: Any?,
) : ItemFocusListener, View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        v ?: return
        v.isSelected = hasFocus
        scale(v, hasFocus)
    }

    override fun onItemFocusChanged(view: View?, hasFocus: Boolean, vh: RecyclerView.ViewHolder?) {
        view ?: return
        scale(view, hasFocus)
    }

    private fun scale(view: View, hasFocus: Boolean) {
        val s = if (hasFocus) 1.05f else 1f
        view.animate().scaleX(s).scaleY(s).setDuration(150L).start()
    }
}
