package unnamed

/** Start times of one cold launch, recorded by the launch monitor. */
class LaunchInfo(@JvmField val monitor: LaunchMonitor) {
    @JvmField var wallStartMillis: Long = 0L
    @JvmField var uptimeStartMillis: Long = 0L
}
