/*
 * The cache engine of one business (for example "video"): primary is the business key, secondary
 * the engine name handed to tasks. release drops the sessions of its tasks.
 */
package unnamed

class PlayCacheEngine(val businessKey: String, val profile: ScheduleProfile) {
    val primary: String get() = businessKey
    val secondary: String get() = "fncache-$businessKey"

    @Volatile
    var released = false

    fun release() {
        released = true
        for ((key, task) in CacheStore.byConnectionKey.entries.toList()) {
            if (task.engineName == secondary) StreamSessionRegistry.sessions.remove(key)?.close()
        }
    }
}
