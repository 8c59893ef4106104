package unnamed

/** The player view's name for the shared player state. */
typealias PlayerData = Globals
