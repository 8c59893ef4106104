package unnamed

/** Kind of the current media output route, as AudioRouteMonitor.currentRoute classifies it. */
enum class AudioRouteType {
    UNKNOWN,
    BUILT_IN_SPEAKER,
    WIRED_HEADSET,
    BLUETOOTH,
}
