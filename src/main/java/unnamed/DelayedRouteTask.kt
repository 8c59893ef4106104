package unnamed

/**
 * A delayed route recheck posted on a SessionCoordinator's worker: kind 2 is the check that
 * scheduleDelayed posts after an audio-becoming-noisy event, kind 4 the check AudioRouteMonitor
 * posts 250 ms after the output devices changed. Each clears its own pending slot and then
 * stores the current route.
 */
class DelayedRouteTask(@JvmField val coordinator: SessionCoordinator, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            2 -> if (coordinator.pendingRunnable === this) coordinator.pendingRunnable = null
            else -> if (coordinator.scheduledTask === this) coordinator.scheduledTask = null
        }
        coordinator.refresh(false)
    }
}
