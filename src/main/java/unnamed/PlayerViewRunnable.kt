package unnamed

import com.lorviro.tv.widgets.play.TrimPlayerView

class PlayerViewRunnable(val playerView: TrimPlayerView, val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            // Error state: hide the controls and the info view, put the error view on top and move
            // focus to its tvOriginalPlay button.
            0 -> {
                playerView.binding.controlGroup.makeInvisible()
                playerView.binding.iptvLineView.makeGone()
                playerView.binding.tabView.makeGone()
                playerView.binding.playerInfoView.makeInvisible()
                playerView.binding.playErrorView.makeVisible()
                playerView.binding.playErrorView.bringToFront()
                playerView.binding.playErrorView.binding.tvOriginalPlay.requestFocus()
            }

            1 -> {
                playerView.binding.trimVideo.ijkVideoView.completionListener()
                playerView.skipTipShown = false
            }

            2 -> {
                (playerView.binding.tabPageView.currentFragment as? BaseEventFragment)?.onStopLoad()
            }

            3 -> {
                var changed = false
                val videoDecoder = playerView.videoView.videoController.isVideoDecoder()
                val settings = playerView.playerController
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
                    EventBus2.main().post(PlayerToneMapUpdateEvent())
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

}
