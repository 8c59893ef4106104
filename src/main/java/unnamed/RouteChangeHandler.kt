package unnamed

/**
 * The listener a SessionCoordinator hands to its AudioRouteMonitor; target is that coordinator,
 * which the monitor's device-change and noisy handling work on.
 */
class RouteChangeHandler(@JvmField val kind: Int, @JvmField val target: Any?)
