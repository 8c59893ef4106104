/*
 * Shows a list of episode-number buttons: each bound cell shows the episode's number, highlights
 * the one whose guid matches selectedEpisode, and shows or hides a watched icon. Focus changes on
 * a cell are handed to FocusStateHelper(0).applyFocus.
 */
package unnamed

import android.view.View
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.base.entity.detail.EpisodeItemModel
import com.lorviro.tv.R

class EpisodeButtonAdapter(@JvmField val showWatchStatus: Boolean) : BaseListAdapter2() {
    @JvmField
    var selectedEpisode: EpisodeItemModel? = null

    override fun onItemFocusChanged(viewCell: View?, tag: Boolean, holder: RecyclerView.ViewHolder?) {
        if (viewCell != null) {
            FocusStateHelper(0).applyFocus(viewCell, tag)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_episode_button, parent, false)
        return EpisodeButtonHolder(this, view!!)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? EpisodeButtonHolder)?.let { h ->
            val item = getItem(position) as EpisodeItemModel
            // A missing or negative episode number shows as "?", so -1 or null both display "?",
            // while 0 displays "0".
            h.binding.tvEpisode.text = item.episodeNumber?.takeIf { it >= 0 }?.toString() ?: "?"
            // The selection is matched by guid rather than by reference, so a different object for
            // the same episode is still highlighted.
            h.binding.tvEpisode.setTextColor(
                if (selectedEpisode?.guid == item.guid) {
                    ColorResolver.getColor(R.color.brand_default)
                } else {
                    ColorResolver.getColor(R.color.text_prose)
                }
            )
            // The icon is hidden when both showWatchStatus and the global watched setting are off;
            // if either is on, it appears only for fully watched items.
            if (!showWatchStatus && !BitmapUtils.getInstance().settings.watched) {
                h.binding.icWatched.hideView()
            } else if (item.isFullyWatched()) {
                h.binding.icWatched.showView()
            } else {
                h.binding.icWatched.hideView()
            }
        }
    }
}
