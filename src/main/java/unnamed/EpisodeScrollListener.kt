package unnamed

import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.base.entity.detail.EpisodeItemModel
import com.lorviro.tv.modules.detail.season.SeasonDetailActivity

/**
 * Selection in the episode strip of the season page (kind 3): the range tab holding the selected
 * episode is highlighted.
 */
class EpisodeScrollListener(private val kind: Int, private val activity: SeasonDetailActivity) :
    OnChildViewHolderSelectedListener() {

    override fun onChildViewHolderSelected(
        parent: RecyclerView,
        child: RecyclerView.ViewHolder?,
        position: Int,
        subposition: Int,
    ) {
        val episode = (child as? ItemBridgeAdapter.ViewHolder)?.item as? EpisodeItemModel ?: return
        activity.binding.episodeGroupView.setSelectGroup(episode)
    }
}
