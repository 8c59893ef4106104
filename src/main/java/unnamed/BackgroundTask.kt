/*
 * A Runnable whose taskId picks one fixed action: an idle-session sweep that logs any failure,
 * clearing LinkMonitor's busy flag, showing a toast, flushing pending logs, or loading the fncache
 * config into FnCachePageControl.
 */
package unnamed

class BackgroundTask(val taskId: Int) : Runnable {
    override fun run() {
        when (taskId) {
            0 -> throw NullPointerException()
            1 -> runCatching { StreamSessionRegistry.sweepIdleSessions() }.exceptionOrNull()?.let { TokenOwner.logger.log("fncache idle session sweep failed error=$it") }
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
            4 -> { ToastUtil.show("无效的ip地址", false); return }
            5 -> {
                LogUtil.pending = false
                // pending is cleared first. An empty batch skips the write; otherwise the batch is
                // written once and then reset.
                if (!LogUtil.pendingLogs().isEmpty()) {
                    LogUtil.writer.value.write(LogUtil.pendingLogs())
                    LogUtil.reset()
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
