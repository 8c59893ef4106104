package unnamed

/** The player reported its audio tracks. */
object AudioTracksReadyEvent : PlayerUiEvent
