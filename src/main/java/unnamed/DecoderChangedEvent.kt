package unnamed

/**
 * The decoder choice changed. videoDecoder null means "keep the current one"; restart false
 * only records the change without re-applying the play quality.
 */
data class DecoderChangedEvent(val videoDecoder: Boolean? = null, val restart: Boolean = true) : PlayerControlEvent
