package unnamed

import java.util.Timer

/** The one timer per process that flushes queued statistics (see SplashActivity). */
object PeriodicReporter {
    @JvmStatic
    var timer: Timer? = null

    @JvmStatic
    var task: ReportTask? = null
}
