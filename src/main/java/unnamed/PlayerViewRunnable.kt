package unnamed

import android.view.View
import com.lorviro.tv.widgets.play.TrimPlayerView

class PlayerViewRunnable(val playerView: TrimPlayerView, val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            // Error state: hide the controls and the info view, put the error view on top and move
            // focus to its tvOriginalPlay button.
            0 -> {
                playerView.binding.controlGroup.visibility = View.INVISIBLE
                playerView.binding.iptvLineView.visibility = View.GONE
                playerView.binding.tabView.visibility = View.GONE
                playerView.binding.playerInfoView.visibility = View.INVISIBLE
                playerView.binding.playErrorView.visibility = View.VISIBLE
                playerView.binding.playErrorView.bringToFront()
                playerView.binding.playErrorView.viewBinding.tvOriginalPlay.requestFocus()
            }

            1 -> {
                // The credits are skipped: the video ends here (its completion plays the next
                // episode or shows the end card) and the tip may show again for the next one.
                playerView.binding.trimVideo.ijkVideoView.completionListener()
                playerView.trailerSkipShown = false
            }

            2 -> {
                // A page of the setting tabs holds the list fragment as its content.
                val page = playerView.binding.tabPageView.currentFragment
                ((page as? SettingTabFragment)?.content ?: page).let { it as? BaseEventFragment<*, *> }?.onStopLoad()
            }

            3 -> {
                var changed = false
                val videoDecoder = playerView.videoView.videoController.isVideoDecoder()
                val settings = Companion
                if (videoDecoder != null) {
                    // On the first run the cache is filled from the stored setting, so the first
                    // comparison is made against that setting, not against null.
                    if (settings.cachedVideoDecoder == null) {
                        settings.cachedVideoDecoder = StringUtils.instance().videoDecoderSetting()
                    }
                    // The event is posted only when the decoder changed. A null decoder never
                    // posts and leaves the cache as it was.
                    changed = settings.cachedVideoDecoder != videoDecoder
                    settings.cachedVideoDecoder = videoDecoder
                }
                if (changed) {
                    EventHub.main().post(PlayerToneMapUpdateEvent())
                }
            }

            else -> {
                // isShown also needs every ancestor to be visible.
                if (playerView.binding.iptvLineView.isShown) {
                    playerView.binding.iptvLineView.requestFocus()
                }
            }
        }
    }

    companion object {
        /** The decoder kind last seen by mode 3; null until the first check. */
        @JvmStatic
        var cachedVideoDecoder: Boolean? = null
    }
}
