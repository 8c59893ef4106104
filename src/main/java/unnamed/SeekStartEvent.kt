package unnamed

/** A key seek step started. */
object SeekStartEvent : PlayerUiEvent
