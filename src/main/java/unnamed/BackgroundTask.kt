/*
 * A Runnable whose taskId picks one fixed action: an idle-session sweep that logs any failure,
 * clearing LinkMonitor's busy flag, showing a toast, flushing pending logs, or loading the fncache
 * config into FnCachePageControl.
 *
 * The app builds task 4 (DlnaLogic). Tasks 1-3, the first commit's else branch (the fncache config
 * load) and the constructor over TaskHost/TaskPayload stand in the kept-out
 * BackgroundTaskUnused.kt.
 */
package unnamed

class BackgroundTask(val taskId: Int) : Runnable {
    override fun run() {
        when (taskId) {
            0 -> throw NullPointerException()
            4 -> { ToastUtil.show("无效的ip地址", false); return }
            5 -> {
                LogUtil.pending = false
                // pending is cleared first. An empty batch skips the write; otherwise the batch is
                // written once and the written lines removed.
                LogUtil.flush()
                return
            }
            // Tasks 1-3 and the first commit's else branch stand in the kept-out BackgroundTaskUnused.kt.
            else -> Unit
        }
    }
}
