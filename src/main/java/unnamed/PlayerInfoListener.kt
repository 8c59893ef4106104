/*
 * Reacts to player info callbacks, routing by kind: kind 0 reads its untyped fields as view model,
 * session, play info and quality and completes a pending player switch, while any other kind
 * passes all arguments to VideoController.onPlayerInfo. Kind 0 acts only while its session is
 * still the view model's playback state.
 */
package unnamed

import com.lorviro.base.entity.play.PlayInfoModel
import com.lorviro.base.entity.play.PlayQualityModel
import com.lorviro.player.widget.controller.VideoController
import com.lorviro.player.widget.controller.VideoStateController
import com.lorviro.tv.modules.media.player.PlayerViewModel

import java.io.Serializable

import kotlin.jvm.internal.Ref

import tv.danmaku.ijk.media.player.IMediaPlayer

/**
 * The fields are untyped so that one class serves both kinds; each must hold the types its kind
 * casts to, or onInfo throws ClassCastException.
 */
class PlayerInfoListener(
    val viewModel: Any,
    val session: Any,
    val playInfo: Serializable,
    val quality: Serializable,
    val kind: Int
) : IMediaPlayer.OnInfoListener {

    override fun onInfo(mp: IMediaPlayer?, what: Int, extra: Int): Boolean {
        when (kind) {
            0 -> {
                val viewModel = viewModel as PlayerViewModel
                val session = session as PlaybackSession
                val playInfo = playInfo as PlayInfoModel
                val quality = quality as PlayQualityModel
                // Identity check, so a listener left over from an older session ignores the event.
                if (viewModel.playbackState === session) {
                    // If the play info or quality is no longer current, this listener is stale and
                    // the listeners are detached.
                    if (!PlayerViewModel.isCurrentPlay(playInfo, quality)) {
                        viewModel.detachPlaybackListeners()
                    } else if (what.equals(3)) {
                        val innerPlayer = viewModel.mTrimVideo.ijkVideoView.mediaPlayer

                        // The player being switched in is now the one shown: hand over and pause
                        if (session.pendingSwitch &&
                            mp != null &&
                            mp !== session.previousPlayer &&
                            mp === session.pendingPlayer &&
                            mp === innerPlayer
                        ) {
                            // Clearing the flag first stops a later info event from repeating the
                            // handover.
                            session.pendingSwitch = false
                            viewModel.detachPlaybackListeners()
                            viewModel.mTrimVideo.videoController.onPause()
                            EventHub.main().post(PlayerChangedEvent(mp))
                        }
                    }
                }
                return false
            }

            // Only kind 0 is created (by PlayerViewModel); other kinds ignore the event.
            else -> return false
        }
    }
}
