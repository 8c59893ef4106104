package unnamed

/** Told each step of the subtitle position dialog: up (true) or down. */
interface PositionChangeListener {
    fun onSubtitlePositionChange(up: Boolean)
}
