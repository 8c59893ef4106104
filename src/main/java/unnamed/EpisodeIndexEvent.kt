package unnamed

/** Index of the finished episode in the episode list, -1 when it is not in the list. */
data class EpisodeIndexEvent(val index: Int) : PlayerUiEvent
