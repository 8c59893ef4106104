/*
 * Tells a session coordinator about a playback focus request: kind 0 adds it as an active session
 * and refreshes the audio route, kind 1 removes it and lets go of audio focus once none is left.
 */
package unnamed

class FocusRunnable(
    private val coordinator: SessionCoordinator,
    private val request: PlaybackFocusRequest,
    private val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                coordinator.sessions[request.id] = request
                coordinator.refresh(true)
            }
            else -> {
                coordinator.sessions.remove(request.id)
                coordinator.releaseIfIdle()
            }
        }
    }
}
