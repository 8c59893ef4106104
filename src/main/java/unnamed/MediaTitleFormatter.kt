package unnamed

import android.content.Context
import com.lorviro.base.entity.list.MediaItemList
import com.lorviro.tv.R

/** Titles of episodes and seasons. */
object MediaTitleFormatter {
    /**
     * "Season n Episode m" style label of an episode in the language of the app; unknown season
     * or episode numbers (null or -1) use the unknown labels.
     */
    @JvmStatic
    fun formatEpisodeTitle(context: Context, item: MediaItemList): String {
        val season = item.seasonNumber
        val episode = item.episodeNumber
        val seasonText = if (season == null || season == -1) context.getString(R.string.unknown_season)
        else context.getString(R.string.season_number, season.toString())
        val episodeText = if (episode == null || episode == -1) context.getString(R.string.unknown_episode)
        else context.getString(R.string.which_episode, episode.toString())
        return "$seasonText $episodeText"
    }
}
