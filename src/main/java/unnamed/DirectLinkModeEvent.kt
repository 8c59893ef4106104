package unnamed

/** The user switched between cloud direct play (true) and NAS proxy play (false). */
data class DirectLinkModeEvent(val directLink: Boolean) : PlayerControlEvent
