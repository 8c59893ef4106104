/*
 * Handles video size changes by posting to the view's media handler. On that thread it ignores the
 * event unless the reporting player is still the view's current one. It then copies width, height
 * and sample aspect ratio from the player into the view and notifies the size change. Finally it
 * pushes size and ratio to the render view before requesting layout.
 */
package com.lorviro.player.widget.media;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class IjkVideoSizeChangedListener implements IMediaPlayer.OnVideoSizeChangedListener {
    final IjkVideoView videoView;

    public IjkVideoSizeChangedListener(IjkVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onVideoSizeChanged(final IMediaPlayer player, final int width, final int height, final int sarNum, final int sarDen) {
        videoView.mMediaHandler.post(new Runnable() {
            public void run() {
                // A player replaced while the post was pending is dropped here, so stale sizes
                // never reach the view.
                if (player != IjkVideoView.getMediaPlayerOf(videoView)) {
                    return;
                }

                IjkVideoView.setVideoWidth(videoView, player.getVideoWidth());
                IjkVideoView.setVideoHeight(videoView, player.getVideoHeight());
                IjkVideoView.setVideoSarNum(videoView, player.getVideoSarNum());
                IjkVideoView.setVideoSarDen(videoView, player.getVideoSarDen());
                IjkVideoView.notifySizeFor(videoView);
                int videoWidth = IjkVideoView.getVideoWidthOf(videoView);
                // A zero from getVideoWidthOf or getVideoHeightOf skips both the render update and
                // the layout request.
                if (videoWidth != 0) {
                    int videoHeight = IjkVideoView.getVideoHeightOf(videoView);
                    if (videoHeight != 0) {
                        IRenderView renderView = IjkVideoView.getRenderView(videoView);
                        if (renderView != null) {
                            renderView.setVideoSize(videoWidth, videoHeight);
                            IjkVideoView.getRenderView(videoView).setVideoSampleAspectRatio(IjkVideoView.getVideoSarNum(videoView), IjkVideoView.getVideoSarDen(videoView));
                        }

                        // Layout is requested even with no render view, as long as both sizes are
                        // nonzero.
                        videoView.requestLayout();
                    }
                }
            }
        });
    }
}
