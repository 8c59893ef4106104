/*
 * The first commit's versions of members of EpisodeButtonAdapter that the build does not hold as
 * they were (onBindViewHolder), kept out of the build (see the README): the built
 * EpisodeButtonAdapter has its own onBindViewHolder; they need names that exist nowhere here, or
 * that the tree's classes lack or hide: j, BaseDownloadManager. It keeps the class's first-commit
 * name.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import com.lorviro.base.entity.detail.EpisodeItemModel
import com.lorviro.tv.R

class EpisodeButtonAdapter(@JvmField val showWatchStatus: Boolean) : BaseListAdapter() {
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
