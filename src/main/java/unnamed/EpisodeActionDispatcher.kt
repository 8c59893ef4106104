package unnamed

import com.lorviro.base.entity.detail.EpisodeItemModel
import com.lorviro.base.entity.detail.SubtitleStream

/**
 * capacity goes to ValueHolder. Each enqueue wraps its argument in an event and dispatches it.
 */
internal class EpisodeActionDispatcher(
    capacity: Int,
) : ValueHolder(capacity) {
    fun enqueueEpisode(item: EpisodeItemModel) {
        dispatch(PlayerEpisodeEvent(item))
    }

    fun enqueueSubtitle(subtitleStream: SubtitleStream) {
        dispatch(SubtitleEvent(subtitleStream))
    }
}
