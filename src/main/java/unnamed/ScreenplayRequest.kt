package unnamed

/** Request of the person page for the person with this guid. */
data class ScreenplayRequest(val guid: String)
