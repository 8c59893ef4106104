package unnamed

import com.lorviro.base.entity.detail.AudioStream
import com.lorviro.base.entity.detail.SubtitleStream
import com.lorviro.tv.modules.detail.movie.MovieDetailActivity
import com.lorviro.tv.modules.detail.movie.MovieDetailActivity.Companion.refreshStreams

/**
 * Callbacks of the movie page's decode selector: 1 an audio stream was chosen, 2 a subtitle was
 * chosen (both refresh the page's stream state), 0 the stream info was loaded (the pending stream
 * info is applied).
 */
class DecodeCallback(private val activity: MovieDetailActivity, private val type: Int) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (type) {
            1 -> {
                activity.selectedAudioStream = value as AudioStream?
                activity.refreshStreams()
            }

            2 -> {
                activity.selectedSubtitleStream = value as SubtitleStream?
                activity.refreshStreams()
            }

            else -> activity.refreshStreamInfo()
        }
    }
}
