package unnamed

/** Told each step of the subtitle offset dialog: the new offset in ms and whether it moved later. */
interface OffsetChangeListener {
    fun onSubtitleOffsetChange(offsetMs: Int, later: Boolean)
}
