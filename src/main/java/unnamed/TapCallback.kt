package unnamed

import com.lorviro.base.entity.detail.EpisodeItemModel
import com.lorviro.base.entity.detail.VideoStream
import com.lorviro.tv.modules.detail.movie.MovieDetailActivity
import com.lorviro.tv.modules.detail.movie.MovieDetailActivity.Companion.refreshStreams
import com.lorviro.tv.modules.detail.season.SeasonDetailActivity
import com.lorviro.tv.modules.list.movieList.MovieListActivity

/**
 * Tap handlers picked by type: 0 a video version chosen on the movie page, 3 an episode card
 * tapped on the season page (opens that episode's page), 7 a filter entry chosen on the movie
 * list (key/value pair applied to the list).
 */
class TapCallback(private val type: Int, private val target: Any?) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                val activity = target as MovieDetailActivity
                activity.selectedVideoStream = value as VideoStream?
                activity.refreshStreams()
            }

            3 -> {
                val episode = value as? EpisodeItemModel ?: return
                MediaNavigator.open(target as SeasonDetailActivity, "Episode", episode.guid, episode.title)
            }

            7 -> {
                val pair = value as? Pair<*, *> ?: return
                (target as MovieListActivity).updateParams(pair.first as String?, pair.second?.toString())
            }
        }
    }
}
