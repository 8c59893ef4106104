package unnamed

/** The app's tagged event (value + key) under the name the detail screens use. */
typealias EventMessage = MessageEvent
