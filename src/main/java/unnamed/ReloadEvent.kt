package unnamed

/** The same event as [ReloadPlayInfoEvent]. */
typealias ReloadEvent = ReloadPlayInfoEvent
