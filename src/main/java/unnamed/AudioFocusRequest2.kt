/*
 * One playback audio-focus request, known by a random id.
 */
package unnamed

data class AudioFocusRequest2(val id: String) {
    val key: String get() = id
}
