package unnamed

/** The IPTV lines of the current channel are known. */
object LinesLoadedEvent : PlayerUiEvent
