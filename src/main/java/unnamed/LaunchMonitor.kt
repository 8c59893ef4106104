package unnamed

import android.os.SystemClock

/**
 * State of the app-launch monitor: which activities count as the landing page, the start time
 * and the named points reached during start-up. Obtained once per process.
 */
class LaunchMonitor private constructor() {
    /** Activity names: [Filter.primary] the landing pages, [Filter.secondary] those allowed before landing. */
    class Filter {
        @JvmField val primary: MutableSet<String> = HashSet()
        @JvmField val secondary: MutableSet<String> = HashSet()
        @JvmField var enabled: Boolean = false
    }

    @JvmField val landingFilter = Filter()
    @JvmField var started: Boolean = false
    @JvmField var launchInfo: LaunchInfo? = null
    @JvmField var preLaunchHandler: PreLaunchHandler? = null
    @JvmField var filterStore: FilterParamStore? = null
    @JvmField var state: Int = 0

    /** Uptime in ms of each named point, in the order reached. */
    @JvmField val points = LinkedHashMap<String, Long>()

    fun markPoint(name: String) {
        points[name] = SystemClock.uptimeMillis()
        RMonitorLogger.instance.d("RMonitor_launch_Monitor", "markPoint: ", name)
    }

    fun setState(value: Int) {
        state = value
    }

    companion object {
        private val instance by lazy { LaunchMonitor() }

        @JvmStatic
        fun obtain(): LaunchMonitor = instance
    }
}
