/*
 * Where the playback session's audio focus stands: held, being requested, lost for a while (a
 * transient loss or a delayed grant), or released.
 */
package unnamed

enum class AudioFocusState {
    HELD,
    REQUESTING,
    LOST_TRANSIENTLY,
    RELEASED,
}
