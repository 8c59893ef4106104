package unnamed

/** Request of the person page for the person with this guid. */
data class PersonDetailRequest(val guid: String)
