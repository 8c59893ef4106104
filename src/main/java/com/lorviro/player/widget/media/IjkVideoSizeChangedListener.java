/*
 * Handles video size changes by posting to the view's media handler. On that thread it ignores the
 * event unless the reporting player is still the view's current one. It then copies width, height
 * and sample aspect ratio from the player into the view and notifies the size change. Finally it
 * pushes size and ratio to the render view before requesting layout.
 */
package com.lorviro.player.widget.media;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class IjkVideoSizeChangedListener implements IMediaPlayer.OnVideoSizeChangedListener {
    final IjkVideoView this$0;

    public IjkVideoSizeChangedListener(IjkVideoView ijkVideoView) {
        this$0 = ijkVideoView;
    }

    @Override
    public void onVideoSizeChanged(final IMediaPlayer player, final int i, final int i2, final int i3, final int i4) {
        this$0.mMediaHandler.post(new Runnable() {
            public void run() {
                // A player replaced while the post was pending is dropped here, so stale sizes
                // never reach the view.
                if (player != IjkVideoView.getMediaPlayerOf(this$0)) {
                    return;
                }

                IjkVideoView.setVideoWidth(this$0, player.getVideoWidth());
                IjkVideoView.setVideoHeight(this$0, player.getVideoHeight());
                IjkVideoView.setVideoSarNum(this$0, player.getVideoSarNum());
                IjkVideoView.setVideoSarDen(this$0, player.getVideoSarDen());
                IjkVideoView.notifySizeFor(this$0);
                IjkVideoView ijkVideoView = this$0;
                int videoWidth2 = IjkVideoView.getVideoWidthOf(ijkVideoView);
                // A zero from getVideoWidthOf or getVideoHeightOf skips both the render update and
                // the layout request.
                if (videoWidth2 != 0) {
                    int videoHeight2 = IjkVideoView.getVideoHeightOf(ijkVideoView);
                    if (videoHeight2 != 0) {
                        IRenderView renderView = IjkVideoView.getRenderView(ijkVideoView);
                        if (renderView != null) {
                            renderView.setVideoSize(videoWidth2, videoHeight2);
                            IjkVideoView ijkVideoView2 = this$0;
                            IjkVideoView.getRenderView(ijkVideoView2).setVideoSampleAspectRatio(IjkVideoView.getVideoSarNum(ijkVideoView2), IjkVideoView.getVideoSarDen(ijkVideoView2));
                        }

                        // Layout is requested even with no render view, as long as both sizes are
                        // nonzero.
                        this$0.requestLayout();
                    }
                }
            }
        });
    }
}
