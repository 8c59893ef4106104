package unnamed

/** Screens whose view models register with [ScreenTracker]. */
enum class ScreenKey {
    MOVIE_TYPE,
}
