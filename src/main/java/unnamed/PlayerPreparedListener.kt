/*
 * Part of a quality switch started while paused: when the new stream is prepared, the player it
 * runs in becomes the one to hand over to on the first rendered frame.
 */
package unnamed

import com.lorviro.base.entity.play.PlayInfoModel
import com.lorviro.base.entity.play.PlayQualityModel
import com.lorviro.tv.modules.media.player.PlayerViewModel
import tv.danmaku.ijk.media.player.IMediaPlayer

class PlayerPreparedListener(
    private val viewModel: PlayerViewModel,
    private val session: PlaybackSession,
    private val info: PlayInfoModel?,
    private val quality: PlayQualityModel,
) : IMediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: IMediaPlayer?) {
        if (viewModel.playbackState !== session || !session.active) return
        if (info == null || !PlayerViewModel.isCurrentPlay(info, quality)) {
            viewModel.detachPlaybackListeners()
            return
        }
        if (mp != null && mp !== session.mediaPlayer) {
            session.previousPlayer = session.mediaPlayer
            session.pendingPlayer = mp
            session.pendingSwitch = true
        }
    }
}
