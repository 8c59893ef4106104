package unnamed

/** Show or hide the floating playback info panel. */
data class FloatInfoVisibilityEvent(val visible: Boolean) : PlayerUiEvent
