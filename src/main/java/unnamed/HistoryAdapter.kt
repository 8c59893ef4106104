/*
 * Shows search-history strings as clickable text rows, shortening long entries and attaching a
 * per-row click listener built from this adapter and the row position.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.tv.R
import com.lorviro.tv.widgets.TvTextView

class HistoryAdapter(
    val mContext: Context,
    val list: ArrayList<String>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Stays null until the owner assigns it; rows reach the adapter only through the
     * HistoryClickListener created in onBindViewHolder.
     */
    var clickListener: ViewActionHandler? = null

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The inflated root must be a TvTextView, because onBindViewHolder casts itemView to that
        // type.
        return HistoryViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_search_history, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TvTextView).apply {
            // Entries longer than 15 characters are cut to 12 plus an ellipsis
            text = if (list[position].length > 15) {
                "${list[position].substring(0, 12)}..."
            } else {
                // For example, a 20-character entry shows its first 12 characters plus "...",
                // while a 15-character entry is shown whole.
                list[position]
            }
            // The position is captured at bind time, and each rebind replaces the earlier
            // listener.
            setOnClickListener(HistoryClickListener(this@HistoryAdapter, position))
        }
    }
}
