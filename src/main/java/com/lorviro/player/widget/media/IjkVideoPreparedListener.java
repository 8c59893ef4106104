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
    final IjkVideoView videoView;

    public IjkVideoPreparedListener(IjkVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onPrepared(final IMediaPlayer player) {
        if (player != IjkVideoView.getMediaPlayerOf(videoView)) {
            return;
        }

        // Recorded synchronously, before the hop to the handler.
        IjkVideoView.getPerformanceMetricsOf(videoView).prepared(player);
        videoView.mMediaHandler.post(new Runnable() {
            public void run() {
                // Checked again because the view's player can change between the post and the run.
                if (player == IjkVideoView.getMediaPlayerOf(videoView)) {
                    FnCachePlaybackRateMonitor fnCache = IjkVideoView.getFnCacheRateMonitor(videoView);
                    // Only a real IjkMediaPlayer is bound; any other implementation binds null.
                    IjkMediaPlayer ijkMediaPlayer = player instanceof IjkMediaPlayer ? (IjkMediaPlayer) player : null;
                    // The connection key is passed only when the option enables fn cache;
                    // otherwise null is bound.
                    fnCache.bind(ijkMediaPlayer, IjkVideoView.getIjkOptionOf(videoView).isFnCacheEnabled() ? IjkVideoView.getActiveFnCacheConnectionKey(videoView) : null);
                    // This guard keeps notifyStateFor from firing again when the state is already
                    // prepared.
                    if (IjkVideoView.getCurrentStateOf(videoView) != VideoPlayState.STATE_PREPARED) {
                        IjkVideoView.setCurrentState(videoView, VideoPlayState.STATE_PREPARED);
                        IjkVideoView.notifyStateFor(videoView);
                    }

                    // Listeners receive the view's current player, which the check above made
                    // equal to player.
                    Iterator it = IjkVideoView.getOnPreparedListenerList(videoView).iterator();
                    while (it.hasNext()) {
                        ((IMediaPlayer.OnPreparedListener) it.next()).onPrepared(IjkVideoView.getMediaPlayerOf(videoView));
                    }

                    IjkVideoView.setVideoWidth(videoView, player.getVideoWidth());
                    IjkVideoView.setVideoHeight(videoView, player.getVideoHeight());
                    int seekWhenPrepared = IjkVideoView.getSeekWhenPreparedOf(videoView);
                    // Zero means no pending seek; a stored 5000 leads to seekTo(5000,
                    // "initial_position").
                    if (seekWhenPrepared != 0) {
                        videoView.seekTo(seekWhenPrepared, "initial_position");
                    }

                    int videoWidth = IjkVideoView.getVideoWidthOf(videoView);
                    if (videoWidth != 0) {
                        int videoHeight = IjkVideoView.getVideoHeightOf(videoView);
                        if (videoHeight != 0) {
                            IRenderView renderView = IjkVideoView.getRenderView(videoView);
                            if (renderView != null) {
                                renderView.setVideoSize(videoWidth, videoHeight);
                                IjkVideoView.getRenderView(videoView).setVideoSampleAspectRatio(IjkVideoView.getVideoSarNum(videoView), IjkVideoView.getVideoSarDen(videoView));
                                // When the render view waits for resize, start is held back until
                                // the surface size matches the video size; a 1280x720 surface with
                                // a 1920x1080 video returns here without starting.
                                if (IjkVideoView.getRenderView(videoView).shouldWaitForResize()) {
                                    if (IjkVideoView.getSurfaceWidth(videoView) != IjkVideoView.getVideoWidthOf(videoView) || IjkVideoView.getSurfaceHeight(videoView) != IjkVideoView.getVideoHeightOf(videoView)) {
                                        return;
                                    }
                                }

                                if (IjkVideoView.getTargetState(videoView) == VideoPlayState.STATE_PLAYING) {
                                    videoView.start();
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
                    if (IjkVideoView.getTargetState(videoView) == VideoPlayState.STATE_PLAYING) {
                        videoView.start();
                    }

                }
            }
        });
    }
}
