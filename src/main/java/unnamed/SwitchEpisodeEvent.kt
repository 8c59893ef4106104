package unnamed

/** Switch to the given season and episode numbers of the current series. */
data class SwitchEpisodeEvent(val season: Int, val episode: Int) : PlayerControlEvent
