package unnamed

import android.view.View
import com.lorviro.tv.databinding.ItemEpisodeButtonBinding

/**
 * Binds an episode button item view and, on creation, has the owning adapter attach its click and
 * focus handling to it.
 */
class EpisodeButtonHolder2(adapter: EpisodeButtonAdapter2, itemView: View) : BaseViewHolder(itemView) {
    val binding = ItemEpisodeButtonBinding.bind(itemView)

    init {
        adapter.setupItemClick(itemView, this)
        adapter.setupItemFocus(itemView, this)
    }
}
