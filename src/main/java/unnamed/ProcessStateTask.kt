package unnamed

import com.lorviro.playbacksession.AndroidProcessLifecycleMonitor

/** Records on the coordinator thread that the app came to the foreground (0) or left it (1). */
class ProcessStateTask(private val monitor: AndroidProcessLifecycleMonitor, private val kind: Int) : Runnable {
    override fun run() {
        val started = kind == 0
        if (monitor.started == started) return
        monitor.started = started
        @Suppress("UNCHECKED_CAST")
        (monitor.listener as Any? as? (Boolean) -> Any?)?.invoke(started)
    }
}
