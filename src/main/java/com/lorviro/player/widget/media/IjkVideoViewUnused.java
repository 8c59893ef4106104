/*
 * The first commit's inline size-changed and prepared listeners of IjkVideoView (the fields
 * mSizeChangedListener and mPreparedListener as anonymous classes), kept out of the build: the
 * first commit also holds them as the files IjkVideoView$2.java and IjkVideoView$3.java (now
 * IjkVideoSizeChangedListener and IjkVideoPreparedListener), and the
 * built IjkVideoView constructs those instead (they read the view's fields through the view and
 * differ from these in details). See the README.
 */
package com.lorviro.player.widget.media;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import com.lorviro.player.audio.VideoAudioFocusDelegate;
import com.lorviro.player.audio.VideoPlaybackAudioFocusManager;
import com.lorviro.player.widget.controller.impl.INativeInvokeListener;
import com.lorviro.player.widget.controller.impl.IVideoStateListener;
import com.lorviro.player.widget.entity.TrackBean;
import com.lorviro.player.widget.enums.VideoError;
import com.lorviro.player.widget.enums.VideoErrorType;
import com.lorviro.player.widget.enums.VideoPlayState;
import com.lorviro.player.widget.media.exo.IjkExoMediaPlayer;
import com.lorviro.player.widget.media.exo.core.render.RendererType;
import com.lorviro.player.widget.metrics.PlayerPerformanceMetrics;
import com.lorviro.player.widget.services.MediaPlayerService;
import com.lorviro.player.widget.util.PlayerCoreType;
import com.lorviro.player.widget.util.Settings;
import com.lorviro.player.widget.util.VideoUtil;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.IjkTimedText;
import tv.danmaku.ijk.media.player.MediaPlayerProxy;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;
import tv.danmaku.ijk.media.player.misc.IjkTrackInfo;
import unnamed.CacheStore;
import unnamed.FnCacheRequestSnapshot;
import unnamed.CacheEntry;
import unnamed.PlaybackSpeedHelper;
import unnamed.CancelSignal;
import unnamed.StringUtils2;
import unnamed.HandlerExecutor;
import unnamed.CacheKeyInfo;
import unnamed.StreamSessionRegistry;
import unnamed.PerfTrace;
import unnamed.CachePrefetcher;
import unnamed.MetricsCallback;

class IjkVideoView {
    /**
     * Sizes are read from the player rather than the callback arguments; the render view is
     * updated only for a non-zero size, while listeners are notified every time.
     */
    IMediaPlayer.OnVideoSizeChangedListener mSizeChangedListener =
            new IMediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
                    mVideoWidth = mp.getVideoWidth();
                    mVideoHeight = mp.getVideoHeight();

                    int width1 = mp.getVideoWidth();
                    int height1 = mp.getVideoHeight();
                    int videoSarNum = mp.getVideoSarNum();
                    int videoSarDen = mp.getVideoSarDen();

                    mVideoSarNum = videoSarNum;
                    mVideoSarDen = videoSarDen;

                    if (width1 != 0 && height1 != 0) {
                        if (mRenderView != null) {
                            mRenderView.setVideoSize(width1, height1);
                            mRenderView.setVideoSampleAspectRatio(videoSarNum, videoSarDen);
                        }
                        requestLayout();
                    }

                    notifySize();
                }
            };

    /**
     * Ignores players other than the current one. Order: announce PREPARED, issue a pending seek
     * (skipped for live streams), push size, aspect ratio and rotation into the render view,
     * decide whether to start, then notify prepared listeners.
     */
    IMediaPlayer.OnPreparedListener mPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            if (mp != mMediaPlayer) {
                return;
            }

            performanceMetrics.onPrepared(mp);

            mCurrentState = VideoPlayState.STATE_PREPARED;
            notifyState();
            mCanPause = mCanSeekBack = mCanSeekForward = true;

            int seekToPosition = mSeekWhenPrepared;
            if (seekToPosition != 0) {
                if (!mIjkOption.isLiveStream()) {
                    mp.seekTo(seekToPosition);
                }
            }

            int videoWidth = mp.getVideoWidth();
            int videoHeight = mp.getVideoHeight();
            int videoSarNum = mp.getVideoSarNum();
            int videoSarDen = mp.getVideoSarDen();

            mVideoWidth = mp.getVideoWidth();
            mVideoHeight = mp.getVideoHeight();
            mVideoSarNum = videoSarNum;
            mVideoSarDen = videoSarDen;
            if (videoWidth != 0 && videoHeight != 0) {
                if (mRenderView != null) {
                    mRenderView.setVideoSize(videoWidth, videoHeight);
                    mRenderView.setVideoSampleAspectRatio(videoSarNum, videoSarDen);
                    //视频重新计算后调用
                    mRenderView.setVideoRotation(mIjkOption.getRotation());
                    mRenderView.setAspectRatio(mCurrentAspectRatio);
                    // When the renderer does not wait for a resize, or the surface already has the
                    // video's size, no surface-changed callback will come, so start is decided
                    // here.
                    if (!mRenderView.shouldWaitForResize() || mSurfaceWidth == videoWidth && mSurfaceHeight == videoHeight) {
                        // We didn't actually change the size (it was already at the size
                        // we need), so we won't get a "surface changed" callback, so
                        // start the video here instead of in the callback.
                        if (mTargetState == VideoPlayState.STATE_PLAYING) {
                            if (!mIjkOption.isLiveStream()) {
                                start();
                            }
                        } else if (isInPlaybackState()) {
                            //定位到关键帧
                            long seekSecond = seekToPosition / 1000L;
                            if (mIjkOption.isLiveStream() || seekToPosition == 0 ||
                                    (seekSecond % mHlsTime) == 0 || mCurrentState == VideoPlayState.STATE_PAUSED) {
                                start();
                                pause();
                            }
                        }
                    }
                }
            } else {
                //如果视频的宽高为0的话，也要进行之前的判断
                if (mTargetState == VideoPlayState.STATE_PLAYING) {
                    if (!mIjkOption.isLiveStream()) {
                        start();
                    }
                }
            }
            for (IMediaPlayer.OnPreparedListener el : mOnPreparedListenerList) el.onPrepared(mp);
        }
    };
}
