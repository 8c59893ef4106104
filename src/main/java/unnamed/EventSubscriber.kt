package unnamed

/** Receives events from [EventHub]. */
interface EventSubscriber {
    fun onEvent(event: PlayerEvent)
}
