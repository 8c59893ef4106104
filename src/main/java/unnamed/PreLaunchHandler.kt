package unnamed

/**
 * Tells a pre-launch (process started by the system without an activity) from a normal launch:
 * when no activity was created before the check, the launch is marked as pre-launch.
 */
class PreLaunchHandler(private val monitor: LaunchMonitor) {
    @JvmField var activityCreated: Boolean = false

    fun onActivityCreated() {
        activityCreated = true
    }

    fun check() {
        if (!activityCreated) {
            monitor.markPoint("preLaunch")
            RMonitorLogger.instance.w("RMonitor_launch_cold", "launch without activity (pre-launch)")
        }
    }
}
