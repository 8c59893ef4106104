package unnamed

/** Remembers the dynamic range and decoder last played, to see when either changes. */
object DynamicRangeTracker {
    @JvmStatic
    var lastDecoder: Boolean? = null

    @JvmStatic
    var lastRange: DynamicRange? = null

    /** Stores both and returns whether either differs from what was stored before. */
    @JvmStatic
    fun update(range: DynamicRange, videoDecoder: Boolean): Boolean {
        val changed = range != lastRange || videoDecoder != lastDecoder
        lastRange = range
        lastDecoder = videoDecoder
        return changed
    }
}
