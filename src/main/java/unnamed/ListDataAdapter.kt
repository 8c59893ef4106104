/*
 * Rows are focusable TextViews built in code, full parent width, with their text from items. Each
 * bind replaces the row's key listener. The listener acts only on D-pad left and right key-down
 * events, and hands the direction on as "left" or "right".
 */
package unnamed

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Adapter of a media list's side list (text rows). Left/right presses on a row go to
 * [onFocusOutListener] at the list's edge and to [onFocusMoveListener] inside it.
 */
class ListDataAdapter : RecyclerView.Adapter<ListDataAdapter.Holder>() {
    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    @JvmField
    val items: MutableList<String> = ArrayList()

    var onFocusOutListener: FocusDirectionListener? = null
    var onFocusMoveListener: FocusDirectionListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = TextView(parent.context)
        view.isFocusable = true
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.text.text = items[position]
        holder.text.setOnKeyListener { v: View, keyCode: Int, event: KeyEvent ->
            if (event.action != KeyEvent.ACTION_DOWN) return@setOnKeyListener false
            val direction = when (keyCode) {
                KeyEvent.KEYCODE_DPAD_LEFT -> "left"
                KeyEvent.KEYCODE_DPAD_RIGHT -> "right"
                else -> return@setOnKeyListener false
            }
            // Edge means position 0 or the last position. With 5 items, rows 0 and 4 use
            // onFocusOutListener and rows 1 to 3 use onFocusMoveListener; a single row is always
            // an edge.
            val listener = if (holder.bindingAdapterPosition == 0 || holder.bindingAdapterPosition == itemCount - 1) onFocusOutListener else onFocusMoveListener
            listener?.onFocusDirection(direction, v)
            // The key counts as handled only when a listener was set; otherwise default focus
            // movement applies.
            listener != null
        }
    }

    override fun getItemCount(): Int = items.size
}
