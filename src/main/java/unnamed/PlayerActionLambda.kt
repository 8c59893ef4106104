/*
 * Runs one action, chosen by mode, on the given TrimPlayerView each time it is called. Modes 0, 2
 * and 4 only reset playback. Mode 1 seeks to the start and refreshes progress. Mode 3 forgets the
 * last URL and clears helper state before resetting. Any other mode hides the float info view,
 * turns audio passthrough off and posts a video-info event.
 */
package unnamed

import com.lorviro.player.widget.view.TrimVideo
import com.lorviro.tv.widgets.play.TrimPlayerView

class PlayerActionLambda(val view: TrimPlayerView, val mode: Int) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> TrimPlayerView.resetPlayback(view)
            1 -> {
                val binding = view.binding
                val trimVideo: TrimVideo = binding.trimVideo
                trimVideo.seekController.seekTo(0)
                // Refreshed after the seek so the shown progress reflects position zero.
                binding.trimVideo.seekController.updateProgress()
            }
            2 -> TrimPlayerView.resetPlayback(view)
            3 -> {
                view.lastPlayUrl = null
                view.viewHelper.clear()
                TrimPlayerView.resetPlayback(view)
            }
            4 -> TrimPlayerView.resetPlayback(view)
            else -> {
                val floatInfoView = view.binding.floatInfoView
                SessionHolder.hide(floatInfoView)
                StringUtils.getInstance()
                VideoPlayHelper.setAudioPassthrough(false)
                PlayerEventBus.getDefault().post(VideoInfoEvent)
            }
        }
    }
}
