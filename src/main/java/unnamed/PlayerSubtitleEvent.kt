/*
 * An event carrying a subtitle stream and an optional path, null by default.
 */
package unnamed

import com.lorviro.base.entity.detail.SubtitleStream

data class PlayerSubtitleEvent(val subtitle: SubtitleStream, val path: String? = null) : ValueEvent

/** The player bus event type (PlayerEvent), of PlayerSubtitleEvent, PlayerEpisodeEvent and PlayerAudioEvent. */
typealias ValueEvent = PlayerEvent
