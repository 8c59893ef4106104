package unnamed

/** The buffered or cached ranges changed; the seek bar redraws them. */
object CacheRangeEvent : PlayerUiEvent
