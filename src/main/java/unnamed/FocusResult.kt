/*
 * The answer to an audio focus request: granted at once, granted later (the system delays it),
 * or refused.
 */
package unnamed

enum class FocusResult {
    GRANTED,
    DELAYED,
    FAILED,
}
