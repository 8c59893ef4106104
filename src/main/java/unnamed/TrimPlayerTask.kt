/*
 * Runnable that runs one player-view job chosen by the action code fixed at construction. Action 0
 * replaces the controls, line list, tabs and info with the error view. Action 1 reconciles the
 * recorded decoder type. Action 2 refocuses the IPTV line list. Action 3 fires the video
 * completion listener. Any other code refreshes the current tab page.
 */
package unnamed

import com.lorviro.tv.widgets.play.TrimPlayerView
import unnamed.AppUtils.makeViewInvisible

class TrimPlayerTask(private val playerView: TrimPlayerView, private val action: Int) :
    Runnable {
    override fun run() {
        when (action) {
            TICK_0 -> {
                playerView.binding.controlGroup.makeViewInvisible()
                playerView.binding.iptvLineView.hideView()
                playerView.binding.tabView.hideView()
                playerView.binding.playerInfoView.makeViewInvisible()
                playerView.binding.playErrorView.showView()
                playerView.binding.playErrorView.bringToFront()
                // Bringing the error view to the front before requesting focus keeps key
                // navigation on its original-play button.
                playerView.binding.playErrorView.binding.tvOriginalPlay.requestFocus()
            }

            TICK_1 -> {
                // 解码器类型与记录的不一致时发送事件
                val videoDecoder = playerView.videoView.videoController.isVideoDecoder
                val playerState = playerView.playerState
                var changed = false
                // A null decoder reading leaves the recorded state untouched and posts no event.
                if (videoDecoder != null) {
                    // On the first check the record is seeded from the decoder setting. If the
                    // setting says hardware (true) but the actual decoder reports false, changed
                    // becomes true and an event is posted.
                    if (playerState.realMediaCodecUsed == null) {
                        playerState.realMediaCodecUsed = ReportUtils.getDecoderSetting().isHardwareDecoding()
                    }
                    changed = playerState.realMediaCodecUsed != videoDecoder
                    playerState.realMediaCodecUsed = videoDecoder
                }
                if (changed) {
                    EventDispatcher.instance().post(DecoderChangedEvent())
                }
            }

            TICK_2 -> {
                // Focus is requested only while the line list is on screen, not for a hidden view.
                if (playerView.binding.iptvLineView.isShown) {
                    playerView.binding.iptvLineView.requestFocus()
                }
            }

            TICK_3 -> {
                playerView.binding.trimVideo.getIjkVideoView().completionListener()
                // Clears the trailer-skip flag after completion so a later trailer can show it
                // again.
                playerView.trailerSkipShown = false
            }

            else -> {
                val fragment = playerView.binding.tabPageView.getCurrentFragment()
                // Only selection pages (PlayerSelectionPage) are refreshed; other fragments are ignored.
                if (fragment is PlayerSelectionPage<*, *>) {
                    fragment.refresh()
                }
            }
        }
    }

    companion object {
        const val TICK_0: Int = 0

        const val TICK_1: Int = 1

        const val TICK_2: Int = 2

        const val TICK_3: Int = 3
    }
}
