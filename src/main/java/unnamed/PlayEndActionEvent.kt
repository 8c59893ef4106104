package unnamed

/** The end card's choice: next episode (true) or replay (false). */
data class PlayEndActionEvent(val next: Boolean) : PlayerControlEvent
