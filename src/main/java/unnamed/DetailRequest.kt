package unnamed

/** Loads an item's detail; refresh asks for a full reload (first load) rather than an update. */
data class DetailRequest(val guid: String, val refresh: Boolean = false)
