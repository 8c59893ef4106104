/*
 * Immutable pair of audio route type and visibility, with EMPTY as the shared all-UNKNOWN value.
 */
package unnamed

data class PlaybackOutputSnapshot(
    val kind: AudioRouteType,
    val privacy: AudioRouteVisibility
) {
    companion object {
        @JvmField
        val EMPTY = PlaybackOutputSnapshot(
            kind = AudioRouteType.UNKNOWN,
            privacy = AudioRouteVisibility.UNKNOWN
        )
    }
}
