package unnamed

/**
 * What an episode card shows besides its basics: the watched mark and the resolution badges,
 * from the user's card settings.
 */
data class BindOptions(val watched: Boolean, val showResolution: Boolean) {
    val showHasWatched: Boolean get() = watched
    val showResolutions: Boolean get() = showResolution
}
