package unnamed

/** The same event as [SelectAudioEvent], posted by the player view after preparation. */
typealias AudioSelectedEvent = SelectAudioEvent
