package unnamed

import android.view.View
import android.view.ViewGroup
import com.lorviro.base.entity.detail.EpisodeItemModel
import com.lorviro.tv.R

class EpisodeButtonAdapter(@JvmField val showWatchStatus: Boolean) : BaseListAdapter() {
    @JvmField
    var selectedEpisode: EpisodeItemModel? = null

    override fun onItemFocusChanged(viewCell: View?, tag: Boolean, holder: androidx.recyclerview.widget.j) {
        if (viewCell != null) {
            ViewFocusHelper.applyFocus(viewCell, tag)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): androidx.recyclerview.widget.j {
        val view = InflaterUtils.layoutInflater(parent, "parent").inflate(R.layout.item_episode_button, parent, false)
        return EpisodeButtonHolder(this, view!!)
    }

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.j, position: Int) {
        (holder as? EpisodeButtonHolder)?.let { h ->
            val item = getItem(position) as EpisodeItemModel
            // A missing or negative episode number shows "?". For example, -1 shows "?" and 0
            // shows "0".
            h.binding.tvEpisode.text = item.episodeNumber?.takeIf { it >= 0 }?.toString() ?: "?"
            h.binding.tvEpisode.setTextColor(
                if (selectedEpisode?.guid == item.guid) {
                    ColorResolver.getColor(R.color.brand_default)
                } else {
                    ColorResolver.getColor(R.color.text_prose)
                }
            )
            // The watched icon appears only for watched items, and only when this adapter or the
            // global watched setting allows it.
            if (!showWatchStatus && !BitmapUtils.getInstance().settings.watched) {
                BaseDownloadManager.hide(h.binding.icWatched)
            } else if (item.isWatched) {
                BaseDownloadManager.show(h.binding.icWatched)
            } else {
                BaseDownloadManager.hide(h.binding.icWatched)
            }
        }
    }
}
