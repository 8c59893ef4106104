package unnamed

/** The same event as [SpeedChangedEvent]. */
typealias SpeedChangeEvent = SpeedChangedEvent
