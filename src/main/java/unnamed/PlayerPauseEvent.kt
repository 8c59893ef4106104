package unnamed

/** The given media player paused by itself (for example on audio focus loss). */
data class PlayerPauseEvent(val player: Any?) : PlayerControlEvent
