/*
 * Wraps one episode-button item view, binding its layout and sending the view's clicks and focus
 * changes to the given binder with this holder.
 */
package unnamed

import android.view.View
import com.lorviro.tv.databinding.ItemEpisodeButtonBinding

/**
 * AREA: ViewHolder
 * DEPENDS: ItemEpisodeButtonBinding
 */
class EpisodeButtonHolder(binder: BaseListAdapter2, itemView: View) : BaseViewHolder(itemView) {
    val binding: ItemEpisodeButtonBinding
    
    init {
        binding = ItemEpisodeButtonBinding.bind(itemView)
        binder.setupItemClick(itemView, this)
        binder.setupItemFocus(itemView, this)
    }
}
