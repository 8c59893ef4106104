/*
 * The first commit's versions of members of PlayerInfoListener that the build does not hold as
 * they were (onInfo), kept out of the build (see the README): the built PlayerInfoListener has its
 * own onInfo; they need names that exist nowhere here, or that the tree's classes lack or hide:
 * View.post, onPlayerInfo. It keeps the class's first-commit name.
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
                            EventHub.get().post(PlayerChangedEvent(mp))
                        }
                    }
                }
                return false
            }

            else -> return VideoController.onPlayerInfo(
                viewModel as VideoController,
                session as VideoStateController,
                playInfo as Ref.ObjectRef<*>,
                quality as Ref.ObjectRef<*>,
                mp,
                what,
                extra
            )
        }
    }
}
