package unnamed

/**
 * A small app event hub: listeners registered by screens get each posted event; also the plugin
 * lists of the performance monitor and the saved-server store.
 */
object EventRegistry {
    /** A monitor plugin with its priority bits. */
    class PluginEntry(@JvmField val pluginName: String, @JvmField val priority: Int)

    @JvmField
    val listA: MutableList<PluginEntry> = ArrayList()

    @JvmField
    val listB: MutableList<PluginEntry> = ArrayList()

    class Hub {
        @JvmField
        val callbacks: MutableList<EventListener> = ArrayList()

        /** Event types a screen asked for; the hub itself delivers every event. */
        @JvmField
        val subscribers: MutableSet<Class<*>> = LinkedHashSet()

        fun register(listener: EventListener) {
            if (!callbacks.contains(listener)) callbacks.add(listener)
        }

        fun subscribe(owner: Class<*>) {
            subscribers.add(owner)
        }

        fun post(event: Any?) {
            for (listener in callbacks.toList()) listener.onEvent(event)
        }
    }

    private val hub = Hub()

    @JvmStatic
    fun instance(): Hub = hub

    @JvmStatic
    fun serverStore(): AppState2.UserStore = AppState2.UserStore
}
