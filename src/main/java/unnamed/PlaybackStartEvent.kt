package unnamed

/** Playback of the current item has started; the episode list then loads the playing queue. */
class PlaybackStartEvent : PlayerEvent
