package unnamed

import java.io.File
import java.util.concurrent.ConcurrentHashMap

/** Per-session caches of the player: track lists by media and downloaded subtitle files by guid. */
class PlayerCache private constructor() {
    val cachedTracks = ConcurrentHashMap<String, List<Any>>()
    val cachedFiles = ConcurrentHashMap<String, File>()

    companion object {
        @JvmStatic
        val instance: PlayerCache by lazy { PlayerCache() }
    }
}
