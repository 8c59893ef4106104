package unnamed

/** A tagged app-wide message: value plus tag, e.g. ("token_invalid"). Same class as [MessageEvent]. */
typealias TaggedEvent = MessageEvent
