package unnamed

/** Playback started or resumed. */
object PlayingEvent : PlayerControlEvent
