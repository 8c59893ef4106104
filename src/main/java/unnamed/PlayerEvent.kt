package unnamed

/** An event carried by the player buses (PlayerEventBus, EventHub). */
interface PlayerEvent
