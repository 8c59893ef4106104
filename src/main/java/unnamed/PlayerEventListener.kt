package unnamed

/** Receives events from [PlayerEventBus]. */
interface PlayerEventListener {
    fun onPlayerEvent(event: PlayerEvent)
}
