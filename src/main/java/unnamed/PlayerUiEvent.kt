package unnamed

/** A player event that only refreshes what the player screen shows. */
interface PlayerUiEvent : PlayerEvent
