package unnamed

import android.view.View
import com.lorviro.tv.bean.EpisodeGroup
import com.lorviro.tv.modules.detail.season.SeasonDetailActivity

/**
 * Click on an episode-range tab of the season page (kind 1): the episode strip jumps to the first
 * episode of that range and takes focus. The ranges split the episode list in order, so its
 * position is the number of episodes in the ranges before it.
 */
class EpisodeGroupClickListener(private val activity: SeasonDetailActivity, private val kind: Int) :
    ItemClickListener {

    override fun onItemClick(view: View?, position: Int) {
        val groups = activity.binding.episodeGroupView.getMAdapter()?.data ?: return
        var start = 0
        for (i in 0 until minOf(position, groups.size)) {
            start += (groups[i] as EpisodeGroup).items?.size ?: 0
        }
        activity.binding.hgvEpisode.setSelectedPosition(start)
        activity.binding.hgvEpisode.requestFocus()
    }
}
