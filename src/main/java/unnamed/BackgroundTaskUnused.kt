/*
 * Tasks moved out of BackgroundTask that nothing constructs, in the build or in the first commit
 * (the app builds task 4): the idle-session sweep (StreamSessionRegistry.sweepIdleSessions,
 * FnCacheTaskLog.logger), LinkMonitor's busy reset (LinkMonitor, LinkIdle), the fncache config load
 * (AppConfigHolder, RemoteConfigProvider.configCache, FnCachePageControl) and the constructor over
 * TaskHost/TaskPayload; none exists here. Kept out of the build (see the README); it keeps the
 * class's first-commit name.
 */
package unnamed

class BackgroundTask(val taskId: Int) : Runnable {
    override fun run() {
        when (taskId) {
            1 -> runCatching { StreamSessionRegistry.sweepIdleSessions() }.exceptionOrNull()?.let { FnCacheTaskLog.logger.log("fncache idle session sweep failed error=$it") }
            2 -> {
                val idle = LinkIdle
                // Acts only when status is LinkIdle and busy is true. Busy listeners receive false
                // before status listeners receive idle.
                if (LinkMonitor.status == idle && LinkMonitor.busy == true) {
                    LinkMonitor.busy = false
                    LinkMonitor.busyListeners.forEach { item -> item(false) }
                    LinkMonitor.statusListeners.forEach { item -> item(idle) }
                }
                return
            }
            3 -> {
                val idle = LinkIdle
                if (LinkMonitor.status == idle && LinkMonitor.busy == true) {
                    LinkMonitor.busy = false
                    LinkMonitor.busyListeners.forEach { item -> item(false) }
                    LinkMonitor.statusListeners.forEach { item -> item(idle) }
                }
                return
            }
            else -> {
                // Any failure, including a key that is not a String, reaches onConfigLoaded as
                // null with success set to false.
                val result = runCatching {
                    val key = AppConfigHolder.fnCacheConfig.key as String
                    RemoteConfigProvider.instance().configCache[key]
                }
                FnCachePageControl.onConfigLoaded(result.getOrNull(), result.isSuccess)
            }
        }
    }

    /**
     * Ignores both arguments and always uses taskId 0.
     */
    constructor(host: TaskHost, payload: TaskPayload) : this(0)
}
