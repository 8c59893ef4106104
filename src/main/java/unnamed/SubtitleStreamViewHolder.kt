/*
 * Binds a subtitle-stream row, lets the adapter wire focus and click handling, and routes long
 * presses to the adapter's item listener.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.tv.databinding.ItemSelectSubtitleStreamBinding

class SubtitleStreamViewHolder(itemsAdapter: TrackSelectionAdapter, itemView: View) :
    BaseViewHolder(itemView) {
    val binding: ItemSelectSubtitleStreamBinding =
        ItemSelectSubtitleStreamBinding.bind(itemView)

    init {
        itemsAdapter.setupItemFocus(itemView, this)
        itemsAdapter.setupItemClick(itemView, this)
        itemView.setOnLongClickListener { v: View? ->
            val position =
                getBindingAdapterPosition()
            val listener = itemsAdapter.itemListener as? ItemClickListener
            // The press is left unconsumed when the listener is not an ItemClickListener or the
            // holder has no adapter position, such as during removal.
            if (listener == null || position == RecyclerView.NO_POSITION) return@setOnLongClickListener false
            listener.onItemLongClick(v, this, position)
            // Returning true consumes the long press once the listener ran.
            true
        }
    }
}
