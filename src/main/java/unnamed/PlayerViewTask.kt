/*
 * Runs one player-view action chosen by taskId and returns Unit. Tasks 0, 2 and 4 only reset the
 * player state. Task 1 seeks to the start and refreshes progress. Task 3 clears the last URL and
 * releases the controller before resetting. Any other id hides the float info view, turns audio
 * passthrough off and posts a settings event.
 */
package unnamed

import com.lorviro.player.widget.view.TrimVideo
import com.lorviro.tv.databinding.ViewTrimPlayerBinding
import com.lorviro.tv.widgets.play.PlayerInfoView
import com.lorviro.tv.widgets.play.TrimPlayerView

class PlayerViewTask(private val taskId: Int, private val playerView: TrimPlayerView) :
    Action {
    override fun invoke(): Any? {
        when (taskId) {
            0 -> {
                TrimPlayerView.resetPlayerState(playerView)
            }

            1 -> {
                val binding: ViewTrimPlayerBinding = playerView.binding
                val trimVideo: TrimVideo = binding.trimVideo
                trimVideo.seekController.seekTo(0)
                // Then update the UI immediately
                binding.trimVideo.seekController.updateProgress()
            }

            2 -> {
                TrimPlayerView.resetPlayerState(playerView)
            }

            3 -> {
                playerView.lastPlayUrl = null
                playerView.controller.release()
                TrimPlayerView.resetPlayerState(playerView)
            }

            4 -> {
                TrimPlayerView.resetPlayerState(playerView)
            }

            else -> {
                val floatInfoView: PlayerInfoView = playerView.binding.floatInfoView
                CommonUtils.hide(floatInfoView)
                // Passthrough is written to the settings before the event is posted, so listeners
                // that read the settings see it turned off.
                VideoPlayHelper.setAudioPassthrough(false)
                EventHub.getDefault().post(PlayerSettingsEvent.INSTANCE)
            }
        }
        return UnitValue.INSTANCE
    }
}
