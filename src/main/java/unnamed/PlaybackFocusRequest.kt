/*
 * One playback audio-focus request, known by a random id.
 */
package unnamed

data class PlaybackFocusRequest(val id: String) {
    val key: String get() = id
}
