package unnamed

/**
 * Player control event telling the pages and the cast sync that the playback speed changed.
 */
open class SpeedChangedEvent(@JvmField val speed: Float) : PlayerControlEvent
