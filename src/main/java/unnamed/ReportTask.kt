package unnamed

import java.util.TimerTask

/**
 * One unit of report work: an optional [runnable] and an optional [event] to send with its
 * [callback]. As a timer task (PeriodicReporter) each run also flushes what ReportSdk queued.
 */
class ReportTask @JvmOverloads constructor(
    @JvmField var runnable: Runnable? = null,
    @JvmField var event: Any? = null,
    @JvmField var callback: Any? = null,
) : TimerTask() {
    override fun run() {
        runnable?.run()
        ReportSdk.flush()
    }
}
