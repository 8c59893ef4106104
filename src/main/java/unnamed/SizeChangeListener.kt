package unnamed

/** Told the subtitle size (font scale) picked in the size dialog. */
interface SizeChangeListener {
    fun onSubtitleSizeChange(scale: Int)
}
