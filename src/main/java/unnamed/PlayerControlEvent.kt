package unnamed

/** A player event that asks the player screen to act (select a track, reload, switch episode...). */
interface PlayerControlEvent : PlayerEvent
