/*
 * Reacts to the player's prepared event. Events from a player that is no longer the view's current
 * one are dropped. A prepared metric is recorded on the calling thread, and the rest is posted to
 * the media handler, which re-checks the player. On the handler it binds the rate monitor, moves
 * the state to prepared, passes the event to registered listeners, stores the video size and
 * applies a pending seek. It then updates the render view and starts playback if the target state
 * is playing, unless the render view must first resize to the video size.
 */
package com.lorviro.player.widget.media;

import com.lorviro.player.widget.enums.VideoPlayState;

import java.util.Iterator;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

class IjkVideoPreparedListener implements IMediaPlayer.OnPreparedListener {
    final IjkVideoView this$0;

    public IjkVideoPreparedListener(IjkVideoView ijkVideoView) {
        this$0 = ijkVideoView;
    }

    @Override
    public void onPrepared(final IMediaPlayer player) {
        IjkVideoView ijkVideoView = this$0;
        if (player != IjkVideoView.getMediaPlayerOf(ijkVideoView)) {
            return;
        }

        // Recorded synchronously, before the hop to the handler.
        IjkVideoView.getPerformanceMetricsOf(ijkVideoView).prepared(player);
        this$0.mMediaHandler.post(new Runnable() {
            public void run() {
                // Checked again because the view's player can change between the post and the run.
                if (player == IjkVideoView.getMediaPlayerOf(this$0)) {
                    FnCachePlaybackRateMonitor fnCache = IjkVideoView.getFnCacheRateMonitor(this$0);
                    // Only a real IjkMediaPlayer is bound; any other implementation binds null.
                    IjkMediaPlayer ijkMediaPlayer2 = player instanceof IjkMediaPlayer ? (IjkMediaPlayer) player : null;
                    // The connection key is passed only when the option enables fn cache;
                    // otherwise null is bound.
                    fnCache.bind(ijkMediaPlayer2, IjkVideoView.getIjkOptionOf(this$0).isFnCacheEnabled() ? IjkVideoView.getActiveFnCacheConnectionKey(this$0) : null);
                    IjkVideoView ijkVideoView2 = this$0;
                    // This guard keeps notifyStateFor from firing again when the state is already
                    // prepared.
                    if (IjkVideoView.getCurrentStateOf(ijkVideoView2) != VideoPlayState.STATE_PREPARED) {
                        IjkVideoView.setCurrentState(ijkVideoView2, VideoPlayState.STATE_PREPARED);
                        IjkVideoView.notifyStateFor(ijkVideoView2);
                    }

                    // Listeners receive the view's current player, which the check above made
                    // equal to player.
                    Iterator it = IjkVideoView.getOnPreparedListenerList(this$0).iterator();
                    while (it.hasNext()) {
                        ((IMediaPlayer.OnPreparedListener) it.next()).onPrepared(IjkVideoView.getMediaPlayerOf(this$0));
                    }

                    IjkVideoView.setVideoWidth(this$0, player.getVideoWidth());
                    IjkVideoView.setVideoHeight(this$0, player.getVideoHeight());
                    IjkVideoView ijkVideoView22 = this$0;
                    int seekWhenPrepared2 = IjkVideoView.getSeekWhenPreparedOf(ijkVideoView22);
                    // Zero means no pending seek; a stored 5000 leads to seekTo(5000,
                    // "initial_position").
                    if (seekWhenPrepared2 != 0) {
                        ijkVideoView22.seekTo(seekWhenPrepared2, "initial_position");
                    }

                    IjkVideoView ijkVideoView3 = this$0;
                    int videoWidth2 = IjkVideoView.getVideoWidthOf(ijkVideoView3);
                    if (videoWidth2 != 0) {
                        int videoHeight2 = IjkVideoView.getVideoHeightOf(ijkVideoView3);
                        if (videoHeight2 != 0) {
                            IRenderView renderView = IjkVideoView.getRenderView(ijkVideoView3);
                            if (renderView != null) {
                                renderView.setVideoSize(videoWidth2, videoHeight2);
                                IjkVideoView ijkVideoView4 = this$0;
                                IjkVideoView.getRenderView(ijkVideoView4).setVideoSampleAspectRatio(IjkVideoView.getVideoSarNum(ijkVideoView4), IjkVideoView.getVideoSarDen(ijkVideoView4));
                                // When the render view waits for resize, start is held back until
                                // the surface size matches the video size; a 1280x720 surface with
                                // a 1920x1080 video returns here without starting.
                                if (IjkVideoView.getRenderView(this$0).shouldWaitForResize()) {
                                    IjkVideoView ijkVideoView5 = this$0;
                                    if (IjkVideoView.getSurfaceWidth(ijkVideoView5) != IjkVideoView.getVideoWidthOf(ijkVideoView5) || IjkVideoView.getSurfaceHeight(ijkVideoView5) != IjkVideoView.getVideoHeightOf(ijkVideoView5)) {
                                        return;
                                    }
                                }

                                IjkVideoView ijkVideoView6 = this$0;
                                if (IjkVideoView.getTargetState(ijkVideoView6) == VideoPlayState.STATE_PLAYING) {
                                    ijkVideoView6.start();
                                    return;
                                }

                                return;
                            }

                            // A nonzero size with no render view returns without starting
                            // playback.
                            return;
                        }

                    }

                    // Reached only when width or height is zero; playback then starts on the
                    // target state alone, with no render view or resize check.
                    IjkVideoView ijkVideoView7 = this$0;
                    if (IjkVideoView.getTargetState(ijkVideoView7) == VideoPlayState.STATE_PLAYING) {
                        ijkVideoView7.start();
                    }

                }
            }
        });
    }
}
