/*
 * The playback session coordinator's store: the current output route, the route saved when audio
 * focus was lost, and whether the store is active. Its lock is also entered with an empty block by
 * callers that only wait for the current holder to leave.
 */
package unnamed

class SessionStore {
    @JvmField val lock = Any()

    @Volatile private var active = true

    /** The route last stored by the coordinator's refresh; clear drops it. */
    @Volatile var currentRoute: PlaybackOutputSnapshot? = null
        private set

    /** The route saved when audio focus was lost. */
    @Volatile var lostRoute: PlaybackOutputSnapshot? = null
        private set

    fun isActive(): Boolean = active

    fun setActive(value: Boolean) {
        synchronized(lock) { active = value }
    }

    fun setRoute(value: PlaybackOutputSnapshot) {
        synchronized(lock) { currentRoute = value }
    }

    fun save(value: PlaybackOutputSnapshot) {
        synchronized(lock) { lostRoute = value }
    }

    fun clear() {
        synchronized(lock) { currentRoute = null }
    }
}
