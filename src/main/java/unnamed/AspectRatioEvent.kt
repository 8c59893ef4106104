package unnamed

/** Applies a display aspect ratio (the saved record's code) to the video. */
data class AspectRatioEvent(val ratio: Int) : PlayerControlEvent
