package unnamed

/** Whether the current media output route is heard by the room (PUBLIC) or only the listener (PRIVATE). */
enum class AudioRouteVisibility {
    UNKNOWN,
    PUBLIC,
    PRIVATE,
}
