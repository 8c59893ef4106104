/*
 * The process-wide table of open playback focus requests and of the coordinators that want to
 * hear about them. All access goes through lock.
 */
package unnamed

class FocusRequestRegistry {
    @JvmField val lock = Any()

    /** Open requests by id. */
    @JvmField val requests = LinkedHashMap<String, PlaybackFocusRequest>()

    @JvmField val listeners = LinkedHashSet<FocusRequestListener>()

    /** The same table as [requests]. */
    val pending: LinkedHashMap<String, PlaybackFocusRequest> get() = requests

    fun addListener(listener: FocusRequestListener) = synchronized(lock) { listeners.add(listener) }

    fun removeListener(listener: FocusRequestListener) = synchronized(lock) { listeners.remove(listener) }

    /** Drops the request and tells each coordinator on its worker; a second release does nothing. */
    fun release(request: PlaybackFocusRequest) {
        val targets = synchronized(lock) {
            if (requests.remove(request.id) == null) return
            listeners.toList()
        }
        for (listener in targets) {
            listener.coordinator.runOnWorker { FocusRunnable(listener.coordinator, request, 1).run() }
        }
    }

    companion object {
        @JvmStatic
        val instance: FocusRequestRegistry by lazy { FocusRequestRegistry() }
    }
}
