package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Holds one search-history row (a TvTextView) of [HistoryAdapter]. */
class HistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
