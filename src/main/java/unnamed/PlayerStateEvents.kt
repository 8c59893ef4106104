/*
 * State events of the shared player state, posted on the player's state bus.
 */
package unnamed

/** The subtitle list changed. */
object SubtitleUpdateEvent : PlayerUiEvent

/** The audio and subtitle lists were rebuilt. */
object RefreshEvent : PlayerUiEvent

/** The playback speed changed (command bus). */
data class PlaybackSpeedEvent(val speed: Float) : PlayerControlEvent

/** The playback speed changed (state bus). */
data class PlaybackSpeedChangedEvent(val speed: Float) : PlayerUiEvent

/** A prepared replacement player took over from the one shown before (command bus). */
class PlayerChangedEvent(val player: tv.danmaku.ijk.media.player.IMediaPlayer) : PlayerControlEvent
