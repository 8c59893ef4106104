package unnamed

import android.view.View
import android.widget.TextView
import com.lorviro.tv.R

/** Holder of a one-text row (item_season_group); clicks and focus go to its adapter. */
class SeasonGroupViewHolder(adapter: BaseListAdapter2, itemView: View) : BaseViewHolder(itemView) {
    val text: TextView? = itemView.findViewById(R.id.tv_view)

    init {
        adapter.setupItemClick(itemView, this)
        adapter.setupItemFocus(itemView, this)
    }
}
