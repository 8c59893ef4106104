/*
 * Part of a quality switch started while paused: an error or the end of playback abandons the
 * switch and removes its listeners.
 */
package unnamed

import com.lorviro.base.entity.play.PlayInfoModel
import com.lorviro.base.entity.play.PlayQualityModel
import com.lorviro.player.widget.controller.impl.IVideoStateListener
import com.lorviro.player.widget.enums.VideoError
import com.lorviro.player.widget.enums.VideoPlayState
import com.lorviro.tv.modules.media.player.PlayerViewModel
import tv.danmaku.ijk.media.player.IMediaPlayer

class PlayerStateListener(
    private val viewModel: PlayerViewModel,
    private val session: PlaybackSession,
    private val mediaPlayer: IMediaPlayer?,
    private val info: PlayInfoModel?,
    private val quality: PlayQualityModel,
) : IVideoStateListener {
    override fun onStateChanged(state: VideoPlayState, e: VideoError?) {
        if (viewModel.playbackState !== session) return
        if (state == VideoPlayState.STATE_ERROR || state == VideoPlayState.STATE_PLAYBACK_COMPLETED) {
            session.pendingSwitch = false
            viewModel.detachPlaybackListeners()
        }
    }
}
