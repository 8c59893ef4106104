/*
 * The playback session coordinator's policy; only the default exists.
 */
package unnamed

enum class SessionPolicy {
    DEFAULT,
}
