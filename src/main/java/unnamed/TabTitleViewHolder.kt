package unnamed

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** Holder of one tab of a TrBox tab strip; the item view is the tab's title. */
class TabTitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val titleView: TextView = itemView as TextView
}
