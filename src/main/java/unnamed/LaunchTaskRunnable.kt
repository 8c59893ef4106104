package unnamed

/** Delayed launch-monitor task; [type] 15 checks for a pre-launch of [info]'s monitor. */
class LaunchTaskRunnable(private val type: Int, private val info: LaunchInfo) : Runnable {
    override fun run() {
        when (type) {
            15 -> info.monitor.preLaunchHandler?.check()
        }
    }
}
