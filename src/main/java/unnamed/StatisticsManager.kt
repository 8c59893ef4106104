package unnamed

import android.app.Application

/** Process-wide state of the statistics module (set up once in MyApplication). */
object StatisticsManager {
    @JvmStatic
    var application: Application? = null

    @JvmStatic
    var initialized: Boolean = false

    @JvmStatic
    var started: Boolean = false

    /** Whether the app is in the foreground, as last reported by StatisticsActivityListener. */
    @JvmStatic
    @Volatile
    var foreground: Boolean = false
}
