package unnamed

import android.view.View
import android.widget.TextView
import com.lorviro.tv.R

/**
 * Holder of an episode card or an episode-group row. Built with its adapter, it wires the row's
 * clicks and focus changes to that adapter once, at creation.
 */
class EpisodeViewHolder(itemView: View) : BaseViewHolder(itemView) {
    /** The group title of an item_episode_group row; null for card rows. */
    val titleView: TextView? = itemView.findViewById(R.id.tv_view)

    constructor(adapter: BaseListAdapter2, itemView: View) : this(itemView) {
        adapter.setupItemClick(itemView, this)
        adapter.setupItemFocus(itemView, this)
    }
}
