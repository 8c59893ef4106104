package unnamed

/** Loads the cast of an item (guid) of the given type. */
data class ActorRequest(val guid: String, val type: String)
