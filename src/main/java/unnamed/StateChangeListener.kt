/*
 * Follows the player for the view model (kind 1): playing is announced so the screen can report
 * progress, pausing and the end of playback save the watch record.
 */
package unnamed

import com.lorviro.player.widget.controller.impl.IVideoStateListener
import com.lorviro.player.widget.enums.VideoError
import com.lorviro.player.widget.enums.VideoPlayState
import com.lorviro.tv.modules.media.player.PlayerViewModel

// Equal for the same kind and view model: VideoStateController keeps one of equal listeners, so a
// play that attaches it again (a line switch, another quality) adds no second one.
data class StateChangeListener(private val kind: Int, private val viewModel: PlayerViewModel) : IVideoStateListener {
    /** Where the playing item ends (s), read while it plays: at its end the engine is already reset to 0. */
    private var end = 0

    override fun onStateChanged(state: VideoPlayState, e: VideoError?) {
        when (state) {
            VideoPlayState.STATE_PLAYING -> {
                end = viewModel.mTrimVideo.seekController.duration
                EventHub.main().post(PlayingEvent)
            }
            VideoPlayState.STATE_PAUSED -> viewModel.saveWatchRecord(false)
            VideoPlayState.STATE_PLAYBACK_COMPLETED -> viewModel.saveWatchRecord(true, end)
            else -> Unit
        }
    }
}
