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

    /** Available while a listener is registered (capacity 4 keeps the listeners in a list). */
    override fun isAvailable(): Boolean = (data as ArrayList<*>).isNotEmpty()

    /** Drops every listener. */
    override fun release() = (data as ArrayList<*>).clear()

    /** Positions are not dispatched: only chosen episodes and subtitles are. */
    override fun onPositionChanged(index: Int, position: Long) {}
}
