/*
 * Hosts one video surface (a SurfaceView, a TextureView or none) inside a FrameLayout and drives a
 * single IMediaPlayer through prepare, play, pause, seek, completion and error. A source flows
 * setVideoPath → setVideoURI → openVideo, which waits until both a URI and a surface holder exist;
 * with FnCache enabled it first prepares a cache source asynchronously, then openPreparedVideo
 * creates the player, wires the listeners and calls prepareAsync. Player callbacks are reposted to
 * mMediaHandler and dropped when the player, mPlayGeneration or mCachePreparationGeneration no
 * longer match, so work for an older source cannot change state. mCurrentState is what the player
 * is doing and mTargetState is what the caller asked for; the prepared and surface callbacks start
 * playback when the target is PLAYING. When async release is enabled, stop, reset and release of
 * old players run on a two-thread executor.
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

/**
 * 播放器视图
 */
public class IjkVideoView extends FrameLayout implements MediaController.MediaPlayerControl {

    /**
     * Render kinds used by setRender and stored in mAllRenders; the values match the numbers
     * listed in setRender's doc comment.
     */
    public static final int RENDER_NONE = 0;
    public static final int RENDER_SURFACE_VIEW = 1;
    public static final int RENDER_TEXTURE_VIEW = 2;

    /**
     * Receives the player on each tick of the polling loop started by startVideoInfo; the handler
     * passes null instead when the player is neither an IjkMediaPlayer, an IjkExoMediaPlayer nor a
     * MediaPlayerProxy wrapping an IjkMediaPlayer.
     */
    public interface VideoInfoListener {
        void updateVideoInfo(IMediaPlayer iMediaPlayer);
    }

    /**
     *  播放器监听器
     */
    private IMediaPlayer.OnTimedTextListener mOnTimedTextListener;

    private Context mAppContext;

    /**
     * Only these values are accepted by setAspectRatio, and toggleAspectRatio walks them in array
     * order, wrapping from the last back to the first.
     */
    private static final int[] s_allAspectRatio = {0, 1, 2, 3, 4, 5, 6};

    // settable by the client
    private Uri mUri;
    private Map<String, String> mHeaders;
    /**
     * Scheme of the URI actually handed to the player; under FnCache this is the scheme of the
     * cache source URL, not of mUri. usesFnCacheDisplay reads it.
     */
    private String mActualPlaybackScheme;
    /**
     * Bound to the looper of the thread that constructs the view; player callbacks, seeks and
     * delayed source switches are posted here so the state fields are touched on that one thread.
     */
    public Handler mMediaHandler = new Handler();

    private final PlayerPerformanceMetrics performanceMetrics = new PlayerPerformanceMetrics();

    /**
     * Segment length in seconds: getHlsPosition rounds down to a multiple of it and onPrepared
     * tests seek targets against it. It is used as a divisor and modulus, so it must stay
     * positive.
     */
    private int mHlsTime = 1; // s
    private final FnCacheVideoPlayCacheManager mFnCacheManager = new FnCacheVideoPlayCacheManager();
    private final FnCachePlaybackRateMonitor mFnCacheRateMonitor = new FnCachePlaybackRateMonitor();
    /**
     * Connection key of the cache source feeding the current player; set when a prepared source is
     * accepted, cleared by invalidateFnCacheRequest and compared in rememberFnCacheRequest.
     */
    private String mActiveFnCacheConnectionKey;
    /**
     * Bumped whenever a cache preparation starts or is invalidated; the prepare callbacks and the
     * error listener capture it and give up when it has moved on.
     */
    private int mCachePreparationGeneration = 0;
    /**
     * Set when a 1206 retry goes through the cache path; the audio passthrough fallback is then
     * restored to 0 once the retried player has been created, the preparation fails or a new
     * source is set.
     */
    private boolean mRestorePassthroughFallback = false;
    private VideoPlayState mCurrentState = VideoPlayState.STATE_IDLE;
    private VideoPlayState mTargetState = VideoPlayState.STATE_IDLE;

    // All the stuff we need for playing and showing a video
    private IRenderView.ISurfaceHolder mSurfaceHolder = null;
    private IMediaPlayer mMediaPlayer = null;
    /**
     * Listener collections are ConcurrentLinkedDeque, so adding or removing a listener while a
     * notification loop iterates does not throw ConcurrentModificationException.
     */
    private final ConcurrentLinkedDeque<IMediaPlayer.OnCompletionListener> mOnCompletionListenerList = new ConcurrentLinkedDeque<>();
    private final ConcurrentLinkedDeque<IMediaPlayer.OnPreparedListener> mOnPreparedListenerList = new ConcurrentLinkedDeque<>();
    private final ConcurrentLinkedDeque<IMediaPlayer.OnErrorListener> mOnErrorListenerList = new ConcurrentLinkedDeque<>();
    private final ConcurrentLinkedDeque<IMediaPlayer.OnInfoListener> mOnInfoListenerList = new ConcurrentLinkedDeque<>();
    private final ConcurrentLinkedDeque<IVideoStateListener> mOnStateListenerList = new ConcurrentLinkedDeque<>();
    private final ConcurrentLinkedDeque<INativeInvokeListener> mOnNativeInvokeListenerList = new ConcurrentLinkedDeque<>();
    private final ConcurrentLinkedDeque<IVideoSizeChangeListener> mSizeChangedListenerList = new ConcurrentLinkedDeque<>();
    private final ConcurrentLinkedDeque<OnSurfaceLifecycleListener> mOnSurfaceLifecycleListenerList = new ConcurrentLinkedDeque<>();
    private final FnCacheBufferDisplayState mFnCacheBufferDisplay = new FnCacheBufferDisplayState();
    /**
     * Position in ms to seek to once the player is prepared; 0 means none. Set by setVideoPath
     * with a progress hint, rePlay, switchPlayer and by seekTo before the player is ready, and
     * cleared after a seek is issued.
     */
    private int mSeekWhenPrepared = 0;
    int mCurrentBufferPercentage;
    private boolean mCanPause = true;
    private boolean mCanSeekBack = true;
    private boolean mCanSeekForward = true;

    //record the old video player setting
    private IjkOption mCurrentIjkOption = new IjkOption();

    private IjkOption mIjkOption = new IjkOption();
    private Settings mSettings;
    private IRenderView mRenderView;
    private int mVideoWidth;
    private int mVideoHeight;
    private int mVideoRotationDegree;
    private int mVideoSarNum;
    private int mVideoSarDen;
    private VideoAudioFocusDelegate mAudioFocusDelegate;
    /**
     * Lease held only when no audio focus delegate is set; acquireAudioFocusIfNeeded does nothing
     * while it is non-null and releaseAudioFocus drops it.
     */
    private VideoPlaybackAudioFocusManager.Lease mAudioFocusLease;
    /**
     * Last frame captured at playback completion, reused by captureCurrentFrameViewForTransition;
     * cleared whenever the source changes or the player is reset, stopped or released.
     */
    private Bitmap mTransitionFrameBitmap;

    /**
     * Two threads with a queue bounded at 64 and AbortPolicy, so execute throws
     * RejectedExecutionException once 64 tasks are waiting; initVideoView lets idle core threads
     * exit after the 10 second keep-alive.
     */
    private final ThreadPoolExecutor mReleaseExecutor = new ThreadPoolExecutor(
            2, 2, 10L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(64),
            new ThreadFactory() {
                private final AtomicInteger idx = new AtomicInteger(1);
                @Override public Thread newThread(Runnable r) {
                    return new Thread(r, "TrimPlayRelease-" + idx.getAndIncrement());
                }
            },
            new ThreadPoolExecutor.AbortPolicy()
    );
    /**
     * Players whose stop/reset or stop/release is queued or running; Set.add rejects a player
     * already present so it is never submitted twice, and the worker removes it in a finally
     * block. updateFnMovRequest refuses to act while this is non-empty.
     */
    private final Set<IMediaPlayer> mReleasingPlayers =
            Collections.newSetFromMap(new ConcurrentHashMap<>());
    /**
     * Incremented only by setVideoPath; callbacks, seeks and delayed runnables capture the value
     * and quit when it has changed, so work for a previous source is dropped.
     */
    private final AtomicInteger mPlayGeneration = new AtomicInteger(0);
    /**
     * Set when reset hands the old player to the executor; the next openVideo skips its
     * release(false) once, because mMediaPlayer is already null and the old instance is being
     * reset off-thread.
     */
    private volatile boolean mSkipPreReleaseOnce = false;
    /**
     * 异步停止并释放播放器，避免阻塞主线程
     *
     * player.stop()/release()
     *  提交到 mReleaseExecutor 执行
     *  提交时在释放集合 mReleasingPlayers 里记录，完成后移除
     */
    private void aSynStop(final IMediaPlayer player) {
        if (player == null) return;
        // A player already in the set is being stopped by an earlier call, so a second stop and
        // release is not queued.
        if (!mReleasingPlayers.add(player)) {
            return;
        }
        // The task gets the set as a parameter so the static worker can remove the player when
        // done.
        final Set<IMediaPlayer> set = mReleasingPlayers;
        mReleaseExecutor.execute(() -> stopAndReleaseInternal(player, set));
    }

    /**
     * openVideo returns early while this holds; onSurfaceCreated later supplies the holder and
     * retries.
     */
    private boolean isSurfaceInvalid() {
        return mSurfaceHolder == null;
    }

    /**
     * Only one lease is held at a time, so repeated calls while playing acquire nothing more.
     */
    private void acquireAudioFocusIfNeeded() {
        if (mAudioFocusLease != null) return;
        mAudioFocusLease = VideoPlaybackAudioFocusManager
                .getInstance()
                .acquire(mAppContext);
    }

    /**
     * The delegate is released whenever present, even when no lease is held; the lease is then
     * released once and forgotten.
     */
    private void releaseAudioFocus() {
        if (mAudioFocusDelegate != null) {
            mAudioFocusDelegate.release();
        }
        if (mAudioFocusLease == null) return;
        mAudioFocusLease.release();
        mAudioFocusLease = null;
    }

    /**
     * Runs on the release executor for reset: stop then reset, leaving the instance unreleased.
     * Exceptions are swallowed and the finally block always removes the player from the set, so a
     * failing player never stays marked as releasing.
     */
    private static void stopAndResetInternal(IMediaPlayer mp, Set<IMediaPlayer> releasing) {
        try {
            mp.stop();
            mp.reset();
        } catch (Exception ignore) {
        } finally {
            releasing.remove(mp);
        }
    }

    /**
     * Same as stopAndResetInternal but ends with release; used by aSynStop for players that are
     * discarded.
     */
    private static void stopAndReleaseInternal(IMediaPlayer mp, Set<IMediaPlayer> releasing) {
        try {
            mp.stop();
            mp.release();
        } catch (Exception ignore) {
        } finally {
            releasing.remove(mp);
        }
    }

    /**
     * 设置焦点监听
     */
    public void setAudioFocusDelegate(VideoAudioFocusDelegate audioFocusDelegate) {
        // Setting the same delegate again is a no-op; otherwise focus held through the old
        // delegate and any lease is released before the new delegate takes over.
        if (mAudioFocusDelegate == audioFocusDelegate) return;
        releaseAudioFocus();
        mAudioFocusDelegate = audioFocusDelegate;
    }

    /**
     * Forwards to completionListener, which checks the player and reposts the real work to
     * mMediaHandler.
     */
    private final IMediaPlayer.OnCompletionListener mCompletionListener = mp -> completionListener(mp);

    /**
     * Runs on mMediaHandler with the generation captured when completion was posted, so a
     * completion that arrives after a source switch is ignored. The frame is snapshotted before
     * the player is stopped so a transition view can show the last image. On the async path
     * mMediaPlayer is nulled before the hand-off, so no later call touches the player being
     * stopped.
     */
    private void handleCompletion(IMediaPlayer mp, int gen) {
        if (mp != mMediaPlayer || gen != mPlayGeneration.get()) return;
        if (mIjkOption.isFnCacheEnabled()) {
            invalidateFnCacheRequest();
        }
        cacheCurrentFrameBitmapForTransition();
        try {
            if (mMediaPlayer != null) {
                if (mIjkOption.isFnCacheEnabled() && isAsyncReleaseEnabled()) {
                    IMediaPlayer toRelease = mMediaPlayer;
                    mMediaPlayer = null;
                    aSynStop(toRelease);
                } else {
                    mMediaPlayer.stop();
                    mMediaPlayer.reset();
                }
            }
        } finally {
            // In a finally block so the focus delegate is released even when stop or reset throws.
            if (mAudioFocusDelegate != null) mAudioFocusDelegate.release();
        }
        // State changes only after the player is stopped; completion listeners receive the
        // original player even though mMediaPlayer may now be null.
        mCurrentState = VideoPlayState.STATE_PLAYBACK_COMPLETED;
        mTargetState = VideoPlayState.STATE_PLAYBACK_COMPLETED;
        notifyState();
        for (IMediaPlayer.OnCompletionListener el : mOnCompletionListenerList) {
            el.onCompletion(mp);
        }
    }

    /**
     * Always returns true. Metrics are recorded on the callback thread, the rest is posted; the
     * player check is repeated inside the post because mMediaPlayer can change before it runs.
     */
    private final IMediaPlayer.OnInfoListener mInfoListener =
            new IMediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(final IMediaPlayer mp, final int what, final int extra) {
                    if (mp != mMediaPlayer) return true;
                    performanceMetrics.onInfo(mp, what);
                    mMediaHandler.post(() -> {
                        if (mp != mMediaPlayer) return;
                        if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
                            mFnCacheRateMonitor.buffering(true);
                        } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
                            mFnCacheRateMonitor.buffering(false);
                        } else if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            mFnCacheRateMonitor.videoRendered();
                        }
                        for (IMediaPlayer.OnInfoListener el : mOnInfoListenerList) el.onInfo(mp, what, extra);

                        // Rotation reported by the stream is applied only when setPlayerRotation
                        // has not forced a non-zero rotation.
                        if (what == IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED) {
                            if (!isForceRotation) {
                                mVideoRotationDegree = extra;
                                if (mRenderView != null) mRenderView.setVideoRotation(extra);
                            }
                        }
                    });
                    return true;
                }
            };

    /**
     * Also called directly by this class with the current mMediaPlayer (native HTTP errors, open
     * failures). Both generations are captured at call time and the posted block drops the error
     * if either changed. In the block: an Exo player with fallback enabled switches to the IJK
     * core, error code 1206 replays with audio passthrough fallback set, anything else moves to
     * STATE_ERROR and informs listeners.
     */
    @SuppressLint("UnsafeOptInUsageError")
    private final IMediaPlayer.OnErrorListener mErrorListener =
            (mp, frameworkErr, implErr) -> {
                if (mp != mMediaPlayer) return true;
                int myGen = mPlayGeneration.get();
                int myCacheGen = mCachePreparationGeneration;
                Log.e("hzq", "impl_err-->" + implErr);
                Log.e("hzq", "framework_err-->" + frameworkErr);
                if (mp != null && mp != mMediaPlayer) return true;
                performanceMetrics.error(mp, frameworkErr);
                mMediaHandler.post(() -> {
                    if (mp != mMediaPlayer || myGen != mPlayGeneration.get() || myCacheGen != mCachePreparationGeneration)
                        return;

                    if (mp instanceof IjkExoMediaPlayer && mIjkOption.getEnableFallback()) {
                        switchPlayer(PlayerCoreType.CORE_IJK);
                    } else if (frameworkErr == 1206) {
                        // The fallback flag is set to 1 for the retried player; on the direct path
                        // it is restored to 0 right after the synchronous rePlay call, on the cache
                        // path once the prepared source has created the player.
                        getIjkOption().setAudioPassthroughFallback(1);
                        mRestorePassthroughFallback = getIjkOption().isFnCacheEnabled();
                        rePlay();
                        if (!mRestorePassthroughFallback) {
                            getIjkOption().setAudioPassthroughFallback(0);
                        }
                    } else {
                        mCurrentState = VideoPlayState.STATE_ERROR;
                        mTargetState = VideoPlayState.STATE_ERROR;
                        if (mAudioFocusDelegate != null) mAudioFocusDelegate.release();
                        notifyState(frameworkErr);

                        // Before each listener the player and generations are checked again,
                        // because a listener may itself start a new source; dispatch stops as soon
                        // as they are stale.
                        for (IMediaPlayer.OnErrorListener el : mOnErrorListenerList) {
                            if (mp == mMediaPlayer && myGen == mPlayGeneration.get() && myCacheGen == mCachePreparationGeneration) {
                                el.onError(mp, frameworkErr, implErr);
                            } else break;
                        }
                    }
                });
                return true;
            };

    /**
     * The percentage is stored on mMediaHandler and only for the current player;
     * getBufferPercentage reads it.
     */
    private final IMediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener =
            new IMediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(final IMediaPlayer mp, final int percent) {
                    mMediaHandler.post(() -> {
                        if (mp == mMediaPlayer) {
                            mCurrentBufferPercentage = percent;
                        }
                    });
                }
            };
    /**
     * The listener is read when the post runs, so one set or cleared in between is the one that
     * gets the text.
     */
    private final IMediaPlayer.OnTimedTextListener mTimedTextListener = new IMediaPlayer.OnTimedTextListener() {
        @Override
        public void onTimedText(IMediaPlayer iMediaPlayer, IjkTimedText ijkTimedText) {
            mMediaHandler.post(() -> {
                IMediaPlayer.OnTimedTextListener listener = mOnTimedTextListener;
                if (listener != null) {
                    listener.onTimedText(iMediaPlayer, ijkTimedText);
                }
            });
        }
    };
    private final IMediaPlayer.OnSnapShotListener mSnapShotListener = new IMediaPlayer.OnSnapShotListener() {
        @Override
        public void onSnapShot(IMediaPlayer iMediaPlayer, Bitmap bitmap, int width, int height) {
            Log.d("tyx_log", "onSnapShot: ");
        }
    };

    /**
     * Native invokes are reposted to mMediaHandler and reported as handled right away.
     */
    private final IjkMediaPlayer.OnNativeInvokeListener mNativeInvokeListener = (what, args) -> postNativeInvoke(what, args);
    /**
     * Surface callbacks from the render view; each one ignores holders belonging to a render view
     * that has since been replaced.
     */
    IRenderView.IRenderCallback mSHCallback = new IRenderView.IRenderCallback() {
        @Override
        public void onSurfaceChanged(IRenderView.ISurfaceHolder holder, int format, int w, int h) {
            if (holder.getRenderView() != mRenderView) {
                return;
            }

            mSurfaceWidth = w;
            mSurfaceHeight = h;
            // Playback starts here only when the caller wants PLAYING and either the renderer does
            // not wait for a resize or the surface already matches the video size; a pending seek
            // is issued before start.
            boolean isValidState = (mTargetState == VideoPlayState.STATE_PLAYING);
            boolean hasValidSize = !mRenderView.shouldWaitForResize() || (mVideoWidth == w && mVideoHeight == h);
            if (mMediaPlayer != null && isValidState && hasValidSize) {
                if (mSeekWhenPrepared != 0) {
                    seekTo(mSeekWhenPrepared);
                }
                start();
            }
        }

        @Override
        public void onSurfaceCreated(IRenderView.ISurfaceHolder holder, int width, int height) {
            if (holder.getRenderView() != mRenderView) {
                return;
            }

            // The holder is stored first; a surviving player (for example after
            // releaseWithoutStop) is rebound to it, otherwise openVideo runs, which had been
            // waiting for a surface.
            mSurfaceHolder = holder;
            if (mMediaPlayer != null) {
                bindSurfaceHolder(mMediaPlayer, holder);
            } else {
                openVideo();
            }

            for (OnSurfaceLifecycleListener el : mOnSurfaceLifecycleListenerList) {
                el.onSurfaceCreated(IjkVideoView.this);
            }
        }

        @Override
        public void onSurfaceDestroyed(IRenderView.ISurfaceHolder holder) {
            if (holder.getRenderView() != mRenderView) {
                return;
            }
            // The player is kept but detached from the display, and any cache preparation is
            // cancelled.
            mSurfaceHolder = null;
            releaseWithoutStop();
        }
    };

    /**
     * Duplicate listeners are ignored here, unlike the other listener setters.
     */
    public IjkVideoView addOnSurfaceLifecycleListener(OnSurfaceLifecycleListener listener) {
        if (!mOnSurfaceLifecycleListenerList.contains(listener)) {
            mOnSurfaceLifecycleListenerList.add(listener);
        }
        return this;
    }

    public IjkVideoView removeOnSurfaceLifecycleListener(OnSurfaceLifecycleListener listener) {
        mOnSurfaceLifecycleListenerList.remove(listener);
        return this;
    }

    /**
     * A null holder detaches the player from any display; a null player does nothing.
     */
    private void bindSurfaceHolder(IMediaPlayer mp, IRenderView.ISurfaceHolder holder) {
        if (mp == null) return;

        if (holder == null) {
            mp.setDisplay(null);
            return;
        }
        holder.bindToMediaPlayer(mp);
    }

    /**
     * Index into s_allAspectRatio; kept in step with mCurrentAspectRatio by setAspectRatio and
     * toggleAspectRatio.
     */
    private int mCurrentAspectRatioIndex = 0;
    private int mCurrentAspectRatio = s_allAspectRatio[0];
    private List<Integer> mAllRenders = new ArrayList<>();
    /**
     * Index into mAllRenders; initRenders reads it after rebuilding the list.
     */
    private int mCurrentRenderIndex = 0;
    private int mCurrentRender = RENDER_NONE;
    private int mSurfaceWidth;
    private int mSurfaceHeight;

    private boolean mEnableBackgroundPlay = false;

    //视频后台播放
    public void enterBackground() {
        // Hands the current player to MediaPlayerService; initBackground later adopts the
        // service's player.
        MediaPlayerService.setMediaPlayer(mMediaPlayer);
    }

    public boolean isBackgroundPlayEnabled() {
        return mEnableBackgroundPlay;
    }

    /**
     * 截取当前帧
     */
    public Bitmap getCurrentFrameBitmap() {
        // Reads the render view's drawing cache, turning the cache on only for the duration of the
        // read.
        mRenderView.getView().setDrawingCacheEnabled(true);
        Bitmap cache = mRenderView.getView().getDrawingCache(true);
        Bitmap bitmap = cache != null ? cache.copy(Bitmap.Config.ARGB_8888, false) : null;
        mRenderView.getView().setDrawingCacheEnabled(false);
        return bitmap;
    }

    public int getDisplayWidth() {
        if (mRenderView != null && mRenderView.getView() != null) {
            return mRenderView.getView().getWidth();
        }
        return 0;
    }

    public int getDisplayHeight() {
        if (mRenderView != null && mRenderView.getView() != null) {
            return mRenderView.getView().getHeight();
        }
        return 0;
    }

    public VideoPlayState getCurrentState() {
        return mCurrentState;
    }

    public void selectTrack(int track) {
        long selectTrackGen = PerfTrace.beginStage("selectTrack");
        PerfTrace.appendLog("track_start");
        try {
            MediaPlayerCompat.selectTrack(mMediaPlayer, track);
        } finally {
            PerfTrace.endStage(selectTrackGen);
            PerfTrace.appendLog("track_end");
        }
    }

    public void deselectTrack(int track) {
        MediaPlayerCompat.deselectTrack(mMediaPlayer, track);
    }

    public int getSelectedTrack(int trackType) {
        return MediaPlayerCompat.getSelectedTrack(mMediaPlayer, trackType);
    }

    public ITrackInfo[] getTrackInfo() {
        if (mMediaPlayer == null) {
            return null;
        }

        return mMediaPlayer.getTrackInfo();
    }

    /**
     * Checks for video per core: IJK reports -1 when no video track is selected, Exo checks its
     * track groups, Android scans the track list; any other player type counts as having video.
     */
    public boolean hasVideoTrackInfo() {
        IMediaPlayer player = mMediaPlayer;
        if (player instanceof IjkMediaPlayer) {
            return ((IjkMediaPlayer) player).getSelectedTrack(ITrackInfo.MEDIA_TRACK_TYPE_VIDEO) != -1;
        }
        if (player instanceof IjkExoMediaPlayer) {
            return ((IjkExoMediaPlayer) player).getTrackGroup().containsKey(RendererType.VIDEO);
        }
        if (player instanceof AndroidMediaPlayer) {
            ITrackInfo[] trackInfo = ((AndroidMediaPlayer) player).getTrackInfo();
            for (int i = 0; i < trackInfo.length; i++) {
                if (trackInfo[i].getTrackType() == ITrackInfo.MEDIA_TRACK_TYPE_VIDEO) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public IjkVideoView(Context context) {
        super(context);
        initVideoView(context);
    }

    public IMediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    public PlayerCoreType getPlayer() {
        if (mSettings != null) {
            return mSettings.getPlayer();
        }
        return PlayerCoreType.CORE_IJK;
    }

    /**
     * 设置渲染类型
     */
    public void setRenderType(int type) {
        // indexOf gives -1 for a type not in mAllRenders and max clamps it to 0, so the first
        // enabled renderer is used; for example with [1, 2] a request for 0 picks SurfaceView.
        mCurrentRenderIndex = Math.max(0, mAllRenders.indexOf(type));
        if (!mAllRenders.isEmpty()) {
            mCurrentRender = mAllRenders.get(mCurrentRenderIndex);
            setRender(mCurrentRender);
        }
    }

    public final int ROTATION_0 = 0;
    public final int ROTATION_90 = 90;
    public final int ROTATION_180 = 180;
    public final int ROTATION_270 = 270;

    /**
     * 设置画面旋转角度
     */
    public void setPlayerRotation(int rotate) {
        // Only right angles are accepted; other values are ignored. A non-zero value marks the
        // rotation as forced so rotation info from the stream stops overriding it.
        if (rotate == ROTATION_0 || rotate == ROTATION_90 || rotate == ROTATION_180 || rotate == ROTATION_270) {
            getIjkOption().setRotation(rotate);
            isForceRotation = (rotate != ROTATION_0);
            mVideoRotationDegree = rotate;
            if (mRenderView != null) {
                mRenderView.setVideoRotation(mVideoRotationDegree);
            }
        }
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVideoView(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initVideoView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initVideoView(context);
    }

    /**
     * With background play enabled the service is started and its player adopted, which may be
     * null.
     */
    private void initBackground() {
        // init background
        mEnableBackgroundPlay = mSettings.getEnableBackgroundPlay();
        if (mEnableBackgroundPlay) {
            MediaPlayerService.intentToStart(getContext());
            mMediaPlayer = MediaPlayerService.getMediaPlayer();
        }
    }

    /**
     * Enabled renderers are collected in the order surface, texture, none, with SurfaceView as the
     * fallback when none is enabled; the renderer at mCurrentRenderIndex is then installed.
     */
    private void initRenders() {
        mAllRenders.clear();
        if (mSettings.getEnableSurfaceView()) {
            mAllRenders.add(RENDER_SURFACE_VIEW);
        }
        if (mSettings.getEnableTextureView()) {
            mAllRenders.add(RENDER_TEXTURE_VIEW);
        }
        if (mSettings.getEnableNoView()) {
            mAllRenders.add(RENDER_NONE);
        }
        if (mAllRenders.isEmpty()) {
            mAllRenders.add(RENDER_SURFACE_VIEW);
        }
        mCurrentRender = mAllRenders.get(mCurrentRenderIndex);
        setRender(mCurrentRender);
    }

    /**
     * Called by every constructor and again by setVideoPath when switching sources: it rebuilds
     * Settings with the current option's player type, installs a new render view (whose surface
     * callback later drives openVideo), clears the video size and announces IDLE.
     */
    private void initVideoView(Context context) {
        mAppContext = context.getApplicationContext();

        // Field initializers run before the constructor body, so mIjkOption is set on the first
        // call; the null check covers setIjkOption(null).
        mSettings = new Settings(mAppContext, mIjkOption != null ? mIjkOption.getPlayerType() : PlayerCoreType.CORE_IJK);
        try {
            mReleaseExecutor.allowCoreThreadTimeOut(true);
        } catch (Exception ignore) {
        }
        initBackground();
        initRenders();

        mVideoWidth = 0;
        mVideoHeight = 0;
        mCurrentState = VideoPlayState.STATE_IDLE;
        mTargetState = VideoPlayState.STATE_IDLE;
        notifyState();
    }

    /**
     * Sets video path.
     *
     * @param path         the path of the video.
     */
    public void setVideoPath(String path, int hlsTime, boolean fromProgressHint) {
        // The generation is bumped first so delayed work posted by an earlier call is dropped.
        try {
            int gen = mPlayGeneration.incrementAndGet();
            mFnCacheBufferDisplay.clear();
            performanceMetrics.finish("cancelled", "source_changed");
            clearCapturedFrameForTransition();
            // The position is read before the state is set to IDLE, since getCurrentPosition
            // returns 0 outside playback states.
            if (fromProgressHint) {
                mSeekWhenPrepared = getCurrentPosition();
            }
            mHlsTime = hlsTime;
            mCurrentState = VideoPlayState.STATE_IDLE;
            mTargetState = VideoPlayState.STATE_IDLE;
            notifyState();

            Uri targetUri = Uri.parse(path);
            // Same URI with a live player: the display is detached now and resetAndOpenVideo runs
            // 32 ms later, reopening only if no newer setVideoPath has bumped the generation.
            if (mMediaPlayer != null && targetUri.equals(mUri)) {
                mSeekWhenPrepared = getCurrentPosition();
                mMediaPlayer.setDisplay(null);
                mMediaHandler.postDelayed(() -> resetAndOpenVideo(gen), 32L);
            } else {
                // Different URI with a live player: the render view is removed, then after 32 ms
                // the player is reset and, if the generation still matches, the view is rebuilt
                // and the new URI set.
                if (mMediaPlayer != null) {
                    mMediaPlayer.setDisplay(null);
                    setRender(RENDER_NONE);
                    mMediaHandler.postDelayed(() -> {
                        try {
                            reset();
                            if (gen == mPlayGeneration.get()) {
                                initVideoView(mAppContext);
                                setVideoURI(Uri.parse(path), fromProgressHint);
                            }
                        } catch (Exception e) {
                            mErrorListener.onError(mMediaPlayer,
                                    VideoErrorType.MEDIA_ERROR_UNKNOWN.getCode(), 0);
                        }
                    }, 32);
                } else {
                    // No player yet: without a surface the view is rebuilt so a surface arrives
                    // and triggers openVideo.
                    if (isSurfaceInvalid()) {
                        initVideoView(mAppContext);
                    }
                    setVideoURI(Uri.parse(path), fromProgressHint);
                }
            }
        } catch (Exception e) {
            // Any exception is reported as an unknown error through mErrorListener with the
            // current player.
            mErrorListener.onError(mMediaPlayer,
                    VideoErrorType.MEDIA_ERROR_UNKNOWN.getCode(), 0);
        }
    }

    /**
     * Sets video URI.
     *
     * @param uri the URI of the video.
     */
    public void setVideoURI(Uri uri, boolean fromProgressHint) {
        setVideoURI(uri, null,fromProgressHint);
    }

    private Runnable runnable;

    /**
     * Starts a polling loop: the runnable sends UPDATE_VIDEO_INFO and reschedules itself every
     * delayMillis until stopVideoInfo removes both the runnable and pending messages.
     */
    public void startVideoInfo() {
        runnable = () -> postVideoInfoUpdate();
        mHandler.post(runnable);
    }

    public void stopVideoInfo() {
        mHandler.removeCallbacks(runnable);
        mHandler.removeMessages(1);
    }

    /**
     * Polling interval for the video info loop, in ms.
     */
    private long delayMillis = 500;
    public static final int UPDATE_VIDEO_INFO = 1;

    private VideoInfoListener videoInfoListener;

    public void setVideoInfoListener(VideoInfoListener videoInfoListener) {
        this.videoInfoListener = videoInfoListener;
    }

    /**
     * Handles UPDATE_VIDEO_INFO on this handler's looper; nothing is sent when there is no player,
     * and a MediaPlayerProxy is unwrapped only when it wraps an IjkMediaPlayer.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == UPDATE_VIDEO_INFO) {
                IMediaPlayer iMediaPlayer = mMediaPlayer;
                if (iMediaPlayer != null) {
                    // 确保是IjkMediaPlayer类型
                    if (!(iMediaPlayer instanceof IjkMediaPlayer)) {
                        if (iMediaPlayer instanceof MediaPlayerProxy) {
                            IMediaPlayer internalMediaPlayer = ((MediaPlayerProxy) iMediaPlayer).getInternalMediaPlayer();
                            if (internalMediaPlayer != null && internalMediaPlayer instanceof IjkMediaPlayer) {
                                iMediaPlayer = internalMediaPlayer;
                            } else {
                                iMediaPlayer = null;
                            }
                        } else if (!(iMediaPlayer instanceof IjkExoMediaPlayer)){
                            iMediaPlayer = null;
                        }
                    }
                    VideoInfoListener localKKZVideoInfoListener = videoInfoListener;
                    if (localKKZVideoInfoListener != null) {
                        localKKZVideoInfoListener.updateVideoInfo(iMediaPlayer);
                    }
                }
            }
            return true;
        }
    });

    /**
     * Each tick sends one message and then schedules the next tick after delayMillis.
     */
    private void postVideoInfoUpdate() {
        // 创建一个消息
        Message message = mHandler.obtainMessage(UPDATE_VIDEO_INFO);
        // 将消息添加到消息队列
        message.sendToTarget();
        mHandler.postDelayed(runnable, delayMillis);
    }

    private void restorePassthroughFallback() {
        if (mRestorePassthroughFallback) {
            mRestorePassthroughFallback = false;
            mIjkOption.setAudioPassthroughFallback(0);
        }
    }

    /**
     * 设置网络请求参数
     */
    private void setVideoURI(Uri uri, Map<String, String> headers,boolean fromProgressHint) {
        // The previous cache request is cancelled first. Under FnCache the URI is passed through
        // originalUrl so mUri holds the original URL, and the cache source URL is chosen later by
        // openVideo; the start offset is cleared unless the position is carried over.
        invalidateFnCacheRequest();
        restorePassthroughFallback();
        mUri = mIjkOption.isFnCacheEnabled() ? Uri.parse(FnCacheVideoPlayCacheManager.originalUrl(uri.toString())) : uri;
        mHeaders = headers;
        if (!fromProgressHint) {
            mSeekWhenPrepared = 0;
        }
        openVideo();
        requestLayout();
        invalidate();
    }

    public void clearCapturedFrameForTransition() {
        mTransitionFrameBitmap = null;
    }

    /**
     * snapShot returns a bitmap only for a TextureRenderView; null leaves any earlier bitmap in
     * place.
     */
    private void cacheCurrentFrameBitmapForTransition() {
        Bitmap bitmap = snapShot();
        if (bitmap != null) {
            mTransitionFrameBitmap = bitmap;
        }
    }

    /**
     * Prefers the bitmap captured at completion and falls back to a live snapshot; returns a
     * full-size ImageView rotated like the video, or null when neither exists.
     */
    public View captureCurrentFrameViewForTransition() {
        Bitmap bitmap = mTransitionFrameBitmap;
        if (bitmap == null) {
            bitmap = snapShot();
        }
        if (bitmap == null) {
            return null;
        }
        ImageView imageView = new ImageView(getContext());
        imageView.setRotation(mVideoRotationDegree);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    /**
     * With no snapshot, the queued duration is asked from position 0; otherwise position, total,
     * queued time and read-ahead are passed with elapsedRealtime, a monotonic clock unaffected by
     * wall-clock changes.
     */
    private long fnCacheDisplayDuration(FnCachePlaybackRateMonitor.DisplaySnapshot displaySnapshot) {
        String connectionKey = mIjkOption.getFnCacheConnectionKey();
        long sampleElapsedRealtimeMs = SystemClock.elapsedRealtime();
        if (displaySnapshot == null) {
            return mFnCacheBufferDisplay.queuedDurationMs(connectionKey, 0L, sampleElapsedRealtimeMs);
        }
        return mFnCacheBufferDisplay.durationMs(
                connectionKey,
                displaySnapshot.positionMs,
                displaySnapshot.totalMs,
                displaySnapshot.queuedMs,
                displaySnapshot.readAhead,
                sampleElapsedRealtimeMs);
    }

    /**
     * Reports both the video size and the render view's size to listeners; the view size is 0×0
     * when there is no render view.
     */
    private void notifySize() {
        int w = 0;
        int h = 0;
        if (mRenderView != null && mRenderView.getView() != null) {
            w = mRenderView.getView().getWidth();
            h = mRenderView.getView().getHeight();
        }
        for (IVideoSizeChangeListener el : mSizeChangedListenerList)
            el.onVideoSizeChanged(mVideoWidth, mVideoHeight, w, h);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posted to mMediaHandler rather than called inline, so listeners run after onSizeChanged
        // has returned.
        mMediaHandler.post(() -> notifySize());
    }

    /**
     * Size changes and the prepared event are handled by IjkVideoSizeChangedListener and IjkVideoPreparedListener: both
     * hop to mMediaHandler and act only for the current player. The static accessors below are
     * what they read and write on this view.
     */
    IMediaPlayer.OnVideoSizeChangedListener mSizeChangedListener = new IjkVideoSizeChangedListener(this);

    IMediaPlayer.OnPreparedListener mPreparedListener = new IjkVideoPreparedListener(this);

    static IMediaPlayer getMediaPlayerOf(IjkVideoView view) {
        return view.mMediaPlayer;
    }

    static void setVideoWidth(IjkVideoView view, int width) {
        view.mVideoWidth = width;
    }

    static void setVideoHeight(IjkVideoView view, int height) {
        view.mVideoHeight = height;
    }

    static void setVideoSarNum(IjkVideoView view, int sarNum) {
        view.mVideoSarNum = sarNum;
    }

    static void setVideoSarDen(IjkVideoView view, int sarDen) {
        view.mVideoSarDen = sarDen;
    }

    static int getVideoWidthOf(IjkVideoView view) {
        return view.mVideoWidth;
    }

    static int getVideoHeightOf(IjkVideoView view) {
        return view.mVideoHeight;
    }

    static int getVideoSarNum(IjkVideoView view) {
        return view.mVideoSarNum;
    }

    static int getVideoSarDen(IjkVideoView view) {
        return view.mVideoSarDen;
    }

    static IRenderView getRenderView(IjkVideoView view) {
        return view.mRenderView;
    }

    static void notifySizeFor(IjkVideoView view) {
        view.notifySize();
    }

    static PlayerPerformanceMetrics getPerformanceMetricsOf(IjkVideoView view) {
        return view.performanceMetrics;
    }

    static FnCachePlaybackRateMonitor getFnCacheRateMonitor(IjkVideoView view) {
        return view.mFnCacheRateMonitor;
    }

    static IjkOption getIjkOptionOf(IjkVideoView view) {
        return view.mIjkOption;
    }

    static String getActiveFnCacheConnectionKey(IjkVideoView view) {
        return view.mActiveFnCacheConnectionKey;
    }

    static VideoPlayState getCurrentStateOf(IjkVideoView view) {
        return view.mCurrentState;
    }

    static void setCurrentState(IjkVideoView view, VideoPlayState state) {
        view.mCurrentState = state;
    }

    static void notifyStateFor(IjkVideoView view) {
        view.notifyState();
    }

    static ConcurrentLinkedDeque<IMediaPlayer.OnPreparedListener> getOnPreparedListenerList(IjkVideoView view) {
        return view.mOnPreparedListenerList;
    }

    static int getSeekWhenPreparedOf(IjkVideoView view) {
        return view.mSeekWhenPrepared;
    }

    static int getSurfaceWidth(IjkVideoView view) {
        return view.mSurfaceWidth;
    }

    static int getSurfaceHeight(IjkVideoView view) {
        return view.mSurfaceHeight;
    }

    static VideoPlayState getTargetState(IjkVideoView view) {
        return view.mTargetState;
    }

    /**
     * Replaces the player reference without releasing the previous one or wiring any listeners.
     */
    public void setMediaPlayer(IMediaPlayer player) {
        clearCapturedFrameForTransition();
        mMediaPlayer = player;
    }

    /**
     * Native invokes arrive on the player's thread; the handling is posted so it runs on
     * mMediaHandler.
     */
    private boolean postNativeInvoke(int what, Bundle args) {
        mMediaHandler.post(() -> handleNativeInvokeOn(args, what));
        return true;
    }

    /**
     * An HTTP code from 400 to 499, other than 416 and 408, becomes an error unless the view is
     * already in error or the URL is a VTT subtitle. Two specific codes are passed through as they
     * are and the rest map to link failure; for example 404 on the video URL reports
     * HTTP_ERROR_LINK_FAILURE, while a missing http_code reads as 0 and is ignored. Native invoke
     * listeners are notified in every case.
     */
    private void handleNativeInvokeOn(Bundle args, int what) {
        int httpCode = args.getInt("http_code");
        String url = args.getString("url");
        boolean isVttUrl = VideoUtil.INSTANCE.isSubstringVtt(url);

        if (httpCode >= 400 && httpCode <= 499 &&
                httpCode != 416 &&
                httpCode != 408 &&
                mCurrentState != VideoPlayState.STATE_ERROR &&
                !isVttUrl
        ) {
            if (httpCode == VideoErrorType.HTTP_ERROR_LINK_INVALID.getCode() || httpCode == VideoErrorType.TRIM_ERROR_CLOUD_FORBIDDEN_ERROR.getCode()) {
                mErrorListener.onError(mMediaPlayer, httpCode, 0);
            } else {
                mErrorListener.onError(mMediaPlayer, VideoErrorType.HTTP_ERROR_LINK_FAILURE.getCode(), 0);
            }
        }

        for (INativeInvokeListener el : mOnNativeInvokeListenerList)
            el.onNativeInvoke(mMediaPlayer, what, args);
    }

    public void setOnNativeInvokeListener(INativeInvokeListener listener) {
        mOnNativeInvokeListenerList.add(listener);
    }

    /**
     * Any Throwable from the option, or a null option, selects the synchronous release path.
     */
    private boolean isAsyncReleaseEnabled() {
        try {
            return mIjkOption != null && mIjkOption.isAsyncRelease();
        } catch (Throwable ignore) {
            return false;
        }
    }

    /**
     * reset always runs; the reopen happens only while the generation captured by setVideoPath is
     * still current.
     */
    private void resetAndOpenVideo(int gen) {
        try {
            reset();
            if (gen == mPlayGeneration.get()) {
                setRender(mCurrentRender);
                openVideo();
            }
            requestLayout();
            invalidate();
        } catch (Exception e) {
            mErrorListener.onError(mMediaPlayer, VideoErrorType.MEDIA_ERROR_UNKNOWN.getCode(), 0);
        }
    }

    /**
     * Needs both a URI and a surface holder. The cache request is invalidated and the previous
     * player released unless reset has already handed it to the executor. For metrics, an empty,
     * file or content scheme counts as local, and the start position is the larger of the pending
     * seek and the start time: start time 30 with no pending seek gives 30000 ms.
     */
    private void openVideo() {
        if (mUri == null || mSurfaceHolder == null) return;
        invalidateFnCacheRequest();
        if (!mSkipPreReleaseOnce) {
            release(false);
        } else {
            mSkipPreReleaseOnce = false;
        }
        try {
            if (mAudioFocusDelegate == null) {
                acquireAudioFocusIfNeeded();
            }
            String scheme = mUri.getScheme();
            performanceMetrics.begin(
                    mIjkOption,
                    TextUtils.isEmpty(scheme) || "file".equalsIgnoreCase(scheme) || "content".equalsIgnoreCase(scheme),
                    Math.max(mSeekWhenPrepared, mIjkOption.getStartTime() * 1000L));

            // Generation, URI, options and holder are captured before preparing. PREPARING is
            // announced now because a cache source takes time; a state listener may switch the
            // source, so the capture is rechecked before preparing.
            if (mIjkOption.isFnCacheEnabled()) {
                int cacheGeneration = ++mCachePreparationGeneration;
                int playGeneration = mPlayGeneration.get();
                Uri sourceUri = mUri;
                IjkOption options = mIjkOption;
                IRenderView.ISurfaceHolder surfaceHolder = mSurfaceHolder;
                mCurrentBufferPercentage = 0;
                mCurrentState = VideoPlayState.STATE_PREPARING;
                mTargetState = VideoPlayState.STATE_PREPARING;
                notifyState();
                // 状态回调中可能已切换了播放源
                if (!isCachePreparationCurrent(cacheGeneration, playGeneration, sourceUri, options, surfaceHolder)) {
                    return;
                }
                // The callbacks run on mMediaHandler through HandlerExecutor. A source that
                // arrives after anything changed is discarded; an accepted one records its
                // connection key and cache directory in the options and opens the source URL with
                // useFnCache set.
                mFnCacheManager.prepare(
                        mAppContext,
                        sourceUri.toString(),
                        options,
                        new HandlerExecutor(mMediaHandler),
                        source -> {
                            if (!isCachePreparationCurrent(cacheGeneration, playGeneration, sourceUri, options, surfaceHolder)) {
                                source.discard();
                                return;
                            }

                            mIjkOption.setFnCacheConnectionKey(source.getConnectionKey());
                            mIjkOption.setFnCacheDir(source.getCacheDirectory());
                            mActiveFnCacheConnectionKey = source.getConnectionKey();
                            openPreparedVideo(Uri.parse(source.getUrl()), true);
                            restorePassthroughFallback();
                        },
                        error -> {
                            // A stale failure is ignored; a current one releases audio focus and
                            // reports an unknown error.
                            if (!isCachePreparationCurrent(cacheGeneration, playGeneration, sourceUri, options, surfaceHolder)) {
                                return;
                            }
                            restorePassthroughFallback();
                            releaseAudioFocus();
                            mErrorListener.onError(
                                    mMediaPlayer,
                                    VideoErrorType.MEDIA_ERROR_UNKNOWN.getCode(),
                                    0);
                        });
                return;
            }

            openPreparedVideo(mUri, false);
        } catch (Exception e) {
            releaseAudioFocus();
            mErrorListener.onError(mMediaPlayer,
                    VideoErrorType.MEDIA_ERROR_UNKNOWN.getCode(), 0);
        }
    }

    /**
     * Creates a player for the scheme through CategoryPlayer and wires every listener. The error
     * listener wrapper reports an error as handled without forwarding it once the play generation
     * has moved on.
     */
    private void openPreparedVideo(Uri mediaUri, boolean useFnCache) {
        try {
            mMediaPlayer = CategoryPlayer.INSTANCE.createPlayer(
                    mAppContext,
                    mIjkOption,
                    mSettings,
                    performanceMetrics.isEnabled() ? new MetricsCallback(performanceMetrics) : null,
                    mediaUri.getScheme());
            performanceMetrics.initialized(mMediaPlayer);

            mMediaPlayer.setOnSeekCompleteListener(new MetricsCallback(performanceMetrics));
            mMediaPlayer.setOnPreparedListener(mPreparedListener);
            mMediaPlayer.setOnVideoSizeChangedListener(mSizeChangedListener);
            mMediaPlayer.setOnCompletionListener(mCompletionListener);
            int playGeneration = mPlayGeneration.get();
            mMediaPlayer.setOnErrorListener((mp, what, extra) -> playGeneration != mPlayGeneration.get()
                    || mErrorListener.onError(mp, what, extra));
            mMediaPlayer.setOnInfoListener(mInfoListener);
            mMediaPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
            mMediaPlayer.setOnTimedTextListener(mTimedTextListener);

            if (mMediaPlayer instanceof IjkMediaPlayer) {
                ((IjkMediaPlayer) mMediaPlayer).setOnNativeInvokeListener(mNativeInvokeListener);
            }
            mMediaPlayer.setOnSnapShotListener(mSnapShotListener);

            mCurrentBufferPercentage = 0;
            String scheme = mediaUri.getScheme();
            // On API 23 and up, with the media data source setting on and a file or scheme-less
            // URI, the file is read through FileMediaDataSource built from the URI string, or
            // from its path for a file URI;
            // otherwise the URI and headers go to setDataSource.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    mSettings.getUsingMediaDataSource() &&
                    (TextUtils.isEmpty(scheme) || scheme.equalsIgnoreCase("file"))) {
                FileMediaDataSource dataSource = new FileMediaDataSource(new File(TextUtils.isEmpty(scheme) ? mediaUri.toString() : mediaUri.getPath()));
                mMediaPlayer.setDataSource(dataSource);
            } else {
                mMediaPlayer.setDataSource(mAppContext, mediaUri, mHeaders);
            }

            mActualPlaybackScheme = mediaUri.getScheme();
            PerfTrace.setTransport(mActualPlaybackScheme);

            // The surface is bound before prepareAsync. PREPARING is announced here only for the
            // direct path, since the cache path announced it in openVideo.
            bindSurfaceHolder(mMediaPlayer, mSurfaceHolder);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setScreenOnWhilePlaying(true);
            performanceMetrics.prepareStarted();
            mMediaPlayer.prepareAsync();
            if (!useFnCache) {
                mCurrentState = VideoPlayState.STATE_PREPARING;
                mTargetState = VideoPlayState.STATE_PREPARING;
                notifyState();
            }

            // When the fnmov cache directory changed, the previous directory is cleared before
            // this option becomes the current one.
            if (!TextUtils.equals(mIjkOption.getFnmovCacheDir(), mCurrentIjkOption.getFnmovCacheDir())) {
                PlayerCacheManager.clearCacheForVideo(mCurrentIjkOption.getFnmovCacheDir());
            }

            mCurrentIjkOption = mIjkOption;
        } catch (Exception e) {
            releaseAudioFocus();
            mErrorListener.onError(mMediaPlayer, VideoErrorType.MEDIA_ERROR_UNKNOWN.getCode(), 0);
        }
    }

    /**
     * URI, options and holder are compared by identity, so a new but equal Uri or option object
     * counts as a change and cancels the preparation.
     */
    private boolean isCachePreparationCurrent(
            int cacheGeneration,
            int playGeneration,
            Uri sourceUri,
            IjkOption options,
            IRenderView.ISurfaceHolder surfaceHolder) {
        return cacheGeneration == mCachePreparationGeneration
                && playGeneration == mPlayGeneration.get()
                && sourceUri == mUri
                && options == mIjkOption
                && surfaceHolder == mSurfaceHolder;
    }

    /**
     * Detaches the display and forgets the holder, but only when a player exists.
     */
    public void displaySurfaceHolder() {
        if (mMediaPlayer != null) {
            mSurfaceHolder = null;
            mMediaPlayer.setDisplay(null);
        }
    }

    /**
     * Values not in s_allAspectRatio are ignored; the size notification is posted so listeners see
     * the new ratio applied.
     */
    public void setAspectRatio(int aspectRatio) {
        int foundIndex = -1;
        for (int i = 0; i < s_allAspectRatio.length; i++) {
            if (s_allAspectRatio[i] == aspectRatio) {
                foundIndex = i;
                break;
            }
        }

        if (foundIndex < 0) {
            return;
        }

        mCurrentAspectRatioIndex = foundIndex;

        mCurrentAspectRatio = aspectRatio;
        if (mRenderView != null) {
            mRenderView.setAspectRatio(mCurrentAspectRatio);
            mMediaHandler.post(() -> notifySize());
        }
    }

    public IjkOption getIjkOption() {
        return mIjkOption;
    }

    /**
     * The player type is copied into Settings; the new option object also invalidates any cache
     * preparation in flight, since isCachePreparationCurrent compares options by identity.
     */
    public void setIjkOption(IjkOption option) {
        mIjkOption = option;
        if (mSettings != null && option != null) {
            mSettings.setPlayerType(option.getPlayerType());
        }
    }

    /**
     * Cycles to the next ratio: index 6 becomes 7 % 7 = 0.
     */
    public int toggleAspectRatio() {
        mCurrentAspectRatioIndex++;
        mCurrentAspectRatioIndex %= s_allAspectRatio.length;

        mCurrentAspectRatio = s_allAspectRatio[mCurrentAspectRatioIndex];
        if (mRenderView != null) {
            mRenderView.setAspectRatio(mCurrentAspectRatio);
        }
        return mCurrentAspectRatio;
    }

    /**
     * Renders:1--SurfaceView；2--TextureView，0--no view ；
     */
    public void setRender(int render) {
        // Always creates a new render view. The TextureView variant binds an existing player
        // immediately and copies its size, ratio and aspect ratio; the SurfaceView variant is
        // bound later in onSurfaceCreated. Unknown values do nothing.
        switch (render) {
            case RENDER_NONE:
                setRenderView(null);
                break;
            case RENDER_TEXTURE_VIEW: {
                TextureRenderView renderView = new TextureRenderView(getContext());
                if (mMediaPlayer != null) {
                    renderView.getSurfaceHolder().bindToMediaPlayer(mMediaPlayer);
                    renderView.setVideoSize(mMediaPlayer.getVideoWidth(), mMediaPlayer.getVideoHeight());
                    renderView.setVideoSampleAspectRatio(mMediaPlayer.getVideoSarNum(), mMediaPlayer.getVideoSarDen());
                    renderView.setAspectRatio(mCurrentAspectRatio);
                }
                setRenderView(renderView);
                break;
            }
            case RENDER_SURFACE_VIEW: {
                SurfaceRenderView renderView = new SurfaceRenderView(getContext());
                setRenderView(renderView);
                break;
            }
        }
    }

    /**
     * The player is detached and the callback removed before the old view leaves the layout.
     * Ratio, video size and aspect ratio are applied to the new view only when known (greater than
     * 0); the view is added centered with WRAP_CONTENT before the callback is registered.
     */
    private void setRenderView(IRenderView renderView) {
        if (mRenderView != null) {
            if (mMediaPlayer != null)
                mMediaPlayer.setDisplay(null);

            View renderUIView = mRenderView.getView();
            mRenderView.removeRenderCallback(mSHCallback);
            mRenderView = null;
            removeView(renderUIView);
        }

        if (renderView == null)
            return;

        mRenderView = renderView;
        renderView.setAspectRatio(mCurrentAspectRatio);
        if (mVideoWidth > 0 && mVideoHeight > 0)
            renderView.setVideoSize(mVideoWidth, mVideoHeight);
        if (mVideoSarNum > 0 && mVideoSarDen > 0)
            renderView.setVideoSampleAspectRatio(mVideoSarNum, mVideoSarDen);

        View renderUIView = mRenderView.getView();
        LayoutParams lp = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);
        renderUIView.setLayoutParams(lp);
        addView(renderUIView);
        mRenderView.addRenderCallback(mSHCallback);
        mRenderView.setVideoRotation(mVideoRotationDegree);
    }

    public int getVideoWidth() {
        return mVideoWidth;
    }

    public int getVideoHeight() {
        return mVideoHeight;
    }

    /**
     * Always 0; no audio session id is read from the player.
     */
    @Override
    public int getAudioSessionId() {
        return 0;
    }

    /**
     * Releases the player while keeping the target state and audio focus, so a later open can
     * resume what the caller wanted.
     */
    public void suspend() {
        release(false);
    }

    /**
     * For non-live streams the current position in whole seconds becomes the start time when
     * positive; SWITCH_DECODER_ING is announced and the view reopens with a new render view at the
     * current position.
     */
    public void rePlay() {
        if (!getIjkOption().isLiveStream()) {
            int curDuration = getCurrentPosition() / 1000;
            if (curDuration > 0) {
                getIjkOption().setStartTime(curDuration);
            }
        }
        mCurrentState = VideoPlayState.STATE_SWITCH_DECODER_ING;
        notifyState();
        mSeekWhenPrepared = getCurrentPosition();
        setRender(mCurrentRender);
        openVideo();
    }

    /**
     * Player listeners are detached before stopping so the teardown fires no callbacks into the
     * view; listener lists and caches are cleared only when a player exists. The finally block
     * always releases the cache manager, rate monitor and audio focus.
     */
    public void onDestroy() {
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.setOnErrorListener(null);
                mMediaPlayer.setOnCompletionListener(null);
                mMediaPlayer.setOnInfoListener(null);
                mMediaPlayer.setOnBufferingUpdateListener(null);
                mMediaPlayer.setOnPreparedListener(null);
                mMediaPlayer.setOnVideoSizeChangedListener(null);
                mMediaPlayer.setOnSnapShotListener(null);

                stopPlayback();
                stopBackgroundPlay();
                stopVideoInfo();
                mOnCompletionListenerList.clear();
                mOnPreparedListenerList.clear();
                mOnErrorListenerList.clear();
                mOnInfoListenerList.clear();
                mOnStateListenerList.clear();
                mSizeChangedListenerList.clear();
                mOnSurfaceLifecycleListenerList.clear();
                mOnTimedTextListener = null;
                PlayerCacheManager.clearAllCaches(mAppContext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            stopVideoInfo();
            mFnCacheManager.release();
            mFnCacheRateMonitor.stop();
            releaseAudioFocus();
        }
    }

    /**
     * Synchronous teardown: cancels the cache request, detaches listeners and the display, then
     * stops, releases and forgets the player.
     */
    private void onDestroyCompletion() {
        invalidateFnCacheRequest();
        if (mMediaPlayer != null) {
            mMediaPlayer.setOnErrorListener(null);
            mMediaPlayer.setOnCompletionListener(null);
            mMediaPlayer.setOnInfoListener(null);
            mMediaPlayer.setOnBufferingUpdateListener(null);
            mMediaPlayer.setOnPreparedListener(null);
            mMediaPlayer.setOnVideoSizeChangedListener(null);
            displaySurfaceHolder();
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    public void stopBackgroundPlay() {
        MediaPlayerService.setMediaPlayer(null);
    }

    /**
     * Clears display state and metrics, then either hands the player to the executor for stop and
     * reset (setting mSkipPreReleaseOnce so the next openVideo skips its release) or stops and
     * resets it in place, keeping mMediaPlayer.
     */
    private void reset() {
        mFnCacheBufferDisplay.clear();
        performanceMetrics.finish("cancelled", "player_reset");
        mFnCacheRateMonitor.stop();
        clearCapturedFrameForTransition();
        if (isAsyncReleaseEnabled()) {
            IMediaPlayer toReset = mMediaPlayer;
            mMediaPlayer = null;
            if (toReset != null) {
                if (mReleasingPlayers.add(toReset)) {
                    final Set<IMediaPlayer> set = mReleasingPlayers;
                    mReleaseExecutor.execute(() -> stopAndResetInternal(toReset, set));
                    mSkipPreReleaseOnce = true;
                }
            }
        } else {
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
                mMediaPlayer.reset();
            }
        }
    }

    /**
     * The cache path can be PREPARING with no player yet; that case is returned to IDLE here.
     * Audio focus is released in every case.
     */
    public void stopPlayback() {
        invalidateFnCacheRequest();
        performanceMetrics.finish("cancelled", "stopped");
        clearCapturedFrameForTransition();
        try {
            if (mMediaPlayer == null && mCurrentState == VideoPlayState.STATE_PREPARING) {
                mCurrentState = VideoPlayState.STATE_IDLE;
                mTargetState = VideoPlayState.STATE_IDLE;
                notifyState();
            }
            if (mMediaPlayer != null) {
                displaySurfaceHolder();
                if (isAsyncReleaseEnabled()) {
                    IMediaPlayer toStop = mMediaPlayer;
                    mMediaPlayer = null;
                    mCurrentState = VideoPlayState.STATE_IDLE;
                    mTargetState = VideoPlayState.STATE_IDLE;
                    notifyState();
                    aSynStop(toStop);
                } else {
                    mMediaPlayer.stop();
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                    mCurrentState = VideoPlayState.STATE_IDLE;
                    mTargetState = VideoPlayState.STATE_IDLE;
                    notifyState();
                }
            }
        } finally {
            releaseAudioFocus();
        }
    }

    /**
     * The generation bump makes pending cache callbacks drop out. The cache entry for the active
     * key is marked cancelled, its session's cancel action and codec are cancelled, and the key is
     * forgotten.
     */
    private void invalidateFnCacheRequest() {
        mFnCacheBufferDisplay.clear();
        mFnCacheRateMonitor.stop();
        mCachePreparationGeneration++;
        mFnCacheManager.cancelPreparation();
        // 取消当前连接上仍在进行的缓存请求
        String connectionKey = mActiveFnCacheConnectionKey;
        CacheEntry entry = CacheStore.find(connectionKey);
        if (entry != null) {
            entry.cancelled = true;
        }
        if (connectionKey != null) {
            CacheKeyInfo session = (CacheKeyInfo) StreamSessionRegistry.sessions.get(connectionKey);
            if (session != null) {
                CancelSignal cancelAction = session.cancelAction;
                if (cancelAction != null) {
                    cancelAction.invoke();
                }
                CachePrefetcher codec = session.codec;
                if (codec != null) {
                    codec.cancel();
                }
            }
        }
        mActiveFnCacheConnectionKey = null;
    }

    /**
     * Pauses the player without touching mCurrentState or mTargetState; the focus delegate is
     * released even if pausing throws.
     */
    public void onForcePause() {
        performanceMetrics.pause();
        try {
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
                mFnCacheRateMonitor.playbackState(true);
            }
        } finally {
            if (mAudioFocusDelegate != null) {
                mAudioFocusDelegate.release();
            }
        }
    }

    /**
     * Without a delegate the state is announced right away; with one, the target and focus release
     * run in a finally block and the notification follows. The target becomes PAUSED even when
     * nothing was playing, so a later prepare does not auto-start.
     */
    @Override
    public void pause() {
        performanceMetrics.pause();
        if (mAudioFocusDelegate == null) {
            if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
                mFnCacheRateMonitor.playbackState(true);
                mCurrentState = VideoPlayState.STATE_PAUSED;
                notifyState();
            }
            mTargetState = VideoPlayState.STATE_PAUSED;
            return;
        }
        boolean shouldNotify = false;
        try {
            if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
                mFnCacheRateMonitor.playbackState(true);
                mCurrentState = VideoPlayState.STATE_PAUSED;
                shouldNotify = true;
            }
        } finally {
            mTargetState = VideoPlayState.STATE_PAUSED;
            if (mAudioFocusDelegate != null) {
                mAudioFocusDelegate.release();
            }
        }
        if (shouldNotify) {
            notifyState();
        }
    }

    /**
     * With clearTargetState false (openVideo, suspend) the caller's target survives so the next
     * open can resume it, and audio focus is kept; true resets the target to IDLE and releases
     * focus.
     */
    public void release(boolean clearTargetState) {
        invalidateFnCacheRequest();
        performanceMetrics.finish("cancelled", "released");
        clearCapturedFrameForTransition();
        try {
            if (mMediaPlayer == null && mCurrentState == VideoPlayState.STATE_PREPARING) {
                mCurrentState = VideoPlayState.STATE_IDLE;
                if (clearTargetState) {
                    mTargetState = VideoPlayState.STATE_IDLE;
                }
                notifyState();
            }
            if (mMediaPlayer != null) {
                displaySurfaceHolder();
                if (isAsyncReleaseEnabled()) {
                    IMediaPlayer toRelease = mMediaPlayer;
                    mMediaPlayer = null;
                    mCurrentState = VideoPlayState.STATE_IDLE;
                    if (clearTargetState) {
                        mTargetState = VideoPlayState.STATE_IDLE;
                    }
                    notifyState();
                    aSynStop(toRelease);
                } else {
                    mMediaPlayer.stop();
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                    mCurrentState = VideoPlayState.STATE_IDLE;
                    if (clearTargetState) {
                        mTargetState = VideoPlayState.STATE_IDLE;
                    }
                    notifyState();
                }
            }
        } finally {
            if (clearTargetState) {
                releaseAudioFocus();
            }
        }
    }

    /**
     * Runs completion handling for the current player as if it had finished.
     */
    public void completionListener() {
        completionListener(mMediaPlayer);
    }

    /**
     * 播放完成处理
     */
    private void completionListener(IMediaPlayer mp) {
        // Metrics finish immediately; handleCompletion is posted with the generation current at
        // this moment.
        if (mp != mMediaPlayer) return;
        performanceMetrics.finish("cancelled", "playback_completed");
        int gen = mPlayGeneration.get();
        mMediaHandler.post(() -> handleCompletion(mp, gen));
    }

    /**
     * 解除画面绑定，不停止播放器
     */
    public void releaseWithoutStop() {
        mCachePreparationGeneration++;
        mFnCacheManager.cancelPreparation();
        clearCapturedFrameForTransition();
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(null);
        }
    }

    /**
     * Accepted only for the active connection key and a snapshot whose revision matches. The
     * snapshot's URL and headers are adopted, and the User-Agent header is found
     * case-insensitively, the last match winning, or null when absent.
     */
    public boolean rememberFnCacheRequest(FnCacheRequestSnapshot request) {
        if (!TextUtils.equals(mActiveFnCacheConnectionKey, request.connectionKey)) {
            return false;
        }
        FnCacheRequestSnapshot snapshot = StreamSessionRegistry.getCachedBody(mActiveFnCacheConnectionKey);
        if (snapshot == null || snapshot.revision != request.revision) {
            return false;
        }
        Map<String, String> headers = snapshot.headers;
        mUri = Uri.parse(snapshot.url);
        mHeaders = headers;
        mIjkOption.setPlayerHeaders(headers);
        String userAgent = null;
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            if (entry.getKey().equalsIgnoreCase("User-Agent")) {
                userAgent = entry.getValue();
            }
        }
        mIjkOption.setUserAgent(userAgent);
        return true;
    }

    /**
     * Every guard must pass: called on mMediaHandler's looper, current IJK player, same fnmov URI,
     * FnCache off, original mode and a matching route key. It also refuses while players are being
     * released or when not playing or paused.
     */
    public boolean updateFnMovRequest(IMediaPlayer player, Uri source, String routeKey,
            String requestUrl, Map<String, String> headers) {
        if (Looper.myLooper() != mMediaHandler.getLooper()
                || !(player instanceof IjkMediaPlayer)
                || player != mMediaPlayer
                || source == null
                || !source.equals(mUri)
                || !"fnmov".equalsIgnoreCase(source.getScheme())
                || mIjkOption.isFnCacheEnabled()
                || !mIjkOption.isOrignal()
                || TextUtils.isEmpty(routeKey)
                || !TextUtils.equals(routeKey, mIjkOption.getFnMovCacheKey())) {
            return false;
        }
        if (!mReleasingPlayers.isEmpty()
                || (mCurrentState != VideoPlayState.STATE_PLAYING
                && mCurrentState != VideoPlayState.STATE_PAUSED)) {
            return false;
        }
        FnMovSourceUpdate update = FnMovSourceUpdate.create(requestUrl, headers);
        if (update == null) {
            return false;
        }
        // A LinkageError or runtime failure from changeUrlFnmov returns false before any field is
        // changed.
        try {
            ((IjkMediaPlayer) player).changeUrlFnmov(
                    routeKey, update.url, update.headerText);
        } catch (LinkageError | RuntimeException error) {
            return false;
        }
        // mUri is rebuilt with the fnmov prefix so the equality guard matches on the next update.
        mUri = Uri.parse("fnmov:" + update.url);
        mHeaders = update.headers;
        mIjkOption.setPlayerHeaders(mHeaders);
        mIjkOption.setUserAgent(update.userAgent);
        return true;
    }

    /**
     * Toggles playback; from IDLE, ERROR or completion it reopens with a new render view.
     */
    public void clickStart() {
        if (mCurrentState == VideoPlayState.STATE_PLAYING) {
            pause();
        } else if(mCurrentState == VideoPlayState.STATE_PAUSED || mCurrentState == VideoPlayState.STATE_PREPARING || mCurrentState == VideoPlayState.STATE_PREPARED){
            start();
        } else {
            setRender(mCurrentRender);
            openVideo();
        }
    }

    /**
     * The rate monitor is told first; the speed is then applied per core, with the plain
     * MediaPlayer path only on API 23 and up.
     */
    public void setSpeed(float speed) {
        mFnCacheRateMonitor.playbackSpeed(speed);
        if (mMediaPlayer instanceof IjkMediaPlayer) {
            ((IjkMediaPlayer) mMediaPlayer).setSpeed(speed);
        } else if (mMediaPlayer instanceof IjkExoMediaPlayer) {
            ((IjkExoMediaPlayer) mMediaPlayer).setSpeed(speed, 1);
        } else if (mMediaPlayer instanceof AndroidMediaPlayer && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            MediaPlayer internalPlayer = ((AndroidMediaPlayer) mMediaPlayer).getInternalMediaPlayer();
            PlaybackParams params = internalPlayer.getPlaybackParams();
            PlaybackSpeedHelper.setSpeed(params, speed);
            internalPlayer.setPlaybackParams(params);
        }
    }

    /**
     * 按分片时长取整的当前进度
     */
    public int getHlsPosition() {
        // Rounds down to a whole segment: with mHlsTime 6, 20500 ms gives 20 s, then 18 s,
        // returned as 18000.
        if (mMediaPlayer != null) {
            int postionSecond = (int) mMediaPlayer.getCurrentPosition() / 1000;
            postionSecond = (postionSecond / mHlsTime) * mHlsTime;
            return postionSecond * 1000;
        }
        return 0;
    }

    private boolean isForceRotation;
    /**
     * Playable means a player exists and the state is not ERROR, IDLE or PREPARING.
     */
    private boolean isInPlaybackState() {
        return (mMediaPlayer != null &&
                mCurrentState != VideoPlayState.STATE_ERROR &&
                mCurrentState != VideoPlayState.STATE_IDLE &&
                mCurrentState != VideoPlayState.STATE_PREPARING);
    }

    @Override
    public boolean canPause() {
        return mCanPause;
    }

    @Override
    public boolean canSeekBackward() {
        return mCanSeekBack;
    }

    @Override
    public boolean canSeekForward() {
        return mCanSeekForward;
    }

    public PlayerPerformanceMetrics getPerformanceMetrics() {
        return performanceMetrics;
    }

    public int getPlayGeneration() {
        return mPlayGeneration.get();
    }

    @Override
    public int getCurrentPosition() {
        // Timed as a PerfTrace stage; the delegate returns 0 outside playback states and for live
        // streams.
        long internalGetPosGen = PerfTrace.beginStage("getter_getCurrentPosition");
        try {
            return diagnosticOriginal_getCurrentPosition();
        } finally {
            PerfTrace.endStage(internalGetPosGen);
        }
    }

    private int diagnosticOriginal_getCurrentPosition() {
        if (isInPlaybackState() && !mIjkOption.isLiveStream()) {
            return (int) mMediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public int getDuration() {
        long internalGetDurationGen = PerfTrace.beginStage("getter_getDuration");
        try {
            return diagnosticOriginal_getDuration();
        } finally {
            PerfTrace.endStage(internalGetDurationGen);
        }
    }

    /**
     * 0 until the player is out of IDLE, PREPARING and ERROR.
     */
    private int diagnosticOriginal_getDuration() {
        if (isInPlaybackState()) {
            return (int) mMediaPlayer.getDuration();
        }
        return 0;
    }

    /**
     * On the FnCache route the display duration comes from the rate monitor snapshot. Otherwise
     * that display state is cleared and an IJK player reports the smaller of its video and audio
     * cached durations, each clamped at 0; other cores return -1.
     */
    public long getDisplayCachedDurationMs() {
        if (usesFnCacheDisplay()) {
            return fnCacheDisplayDuration(getFnCacheDisplaySnapshot());
        }
        mFnCacheBufferDisplay.clear();
        if (!(mMediaPlayer instanceof IjkMediaPlayer)) {
            return -1;
        }
        IjkMediaPlayer player = (IjkMediaPlayer) mMediaPlayer;
        return Math.min(
                Math.max(0L, player.getVideoCachedDuration()),
                Math.max(0L, player.getAudioCachedDuration()));
    }

    /**
     * Off the FnCache route this is the player's buffer percentage; on it, the percentage is
     * derived from the snapshot, or from zeros when no snapshot exists.
     */
    public int getDisplayBufferPercentage() {
        if (!usesFnCacheDisplay()) {
            return getBufferPercentage();
        }
        FnCachePlaybackRateMonitor.DisplaySnapshot snapshot = getFnCacheDisplaySnapshot();
        if (snapshot == null) {
            return mFnCacheBufferDisplay.percentage(
                    mIjkOption.getFnCacheConnectionKey(), 0L, 0L, 0L,
                    SystemClock.elapsedRealtime());
        }
        return mFnCacheBufferDisplay.percentage(
                mIjkOption.getFnCacheConnectionKey(), snapshot.positionMs,
                snapshot.totalMs, fnCacheDisplayDuration(snapshot),
                SystemClock.elapsedRealtime());
    }

    public FnCachePlaybackRateMonitor.DisplaySnapshot getFnCacheDisplaySnapshot() {
        return usesFnCacheDisplay() ? mFnCacheRateMonitor.displaySnapshot() : null;
    }

    /**
     * FnCacheDisplayRoute decides from FnCache and live flags, the IJK core, the actual scheme and
     * the active connection key.
     */
    public boolean usesFnCacheDisplay() {
        return FnCacheDisplayRoute.usesSnapshot(
                mIjkOption.isFnCacheEnabled(), mIjkOption.isLiveStream(),
                mMediaPlayer instanceof IjkMediaPlayer, mActualPlaybackScheme,
                mActiveFnCacheConnectionKey);
    }

    /**
     * A delegate that refuses focus aborts without changing the target. A start failure releases
     * focus and rethrows. The target becomes PLAYING even when not ready, so the prepared and
     * surface callbacks start playback later.
     */
    @Override
    public void start() {
        if (isInPlaybackState()) {
            if (mAudioFocusDelegate != null && !mAudioFocusDelegate.acquire()) {
                return;
            }
            try {
                mFnCacheRateMonitor.playbackState(false);
                mMediaPlayer.start();
            } catch (RuntimeException error) {
                if (mAudioFocusDelegate != null) {
                    mAudioFocusDelegate.release();
                }
                throw error;
            }
            if (mCurrentState != VideoPlayState.STATE_PLAYING) {
                mCurrentState = VideoPlayState.STATE_PLAYING;
                notifyState();
            }
        }
        mTargetState = VideoPlayState.STATE_PLAYING;
    }

    @Override
    public void seekTo(int msec) {
        seekTo(msec, "unknown");
    }

    /**
     * Posted with the current generation and dropped after a source switch. When playable: metrics
     * (except for initial_position), cache seek preparation, an accurate seek on IJK, then the
     * cache seek is announced in a finally block. Before that, a target is kept only above 1000
     * ms, so seekTo(800) before prepare is discarded.
     */
    public void seekTo(int msec, String reason) {
        int gen = mPlayGeneration.get();
        mMediaHandler.post(() -> {
            if (gen != mPlayGeneration.get()) return;
            if (isInPlaybackState()) {
                if (performanceMetrics.isEnabled() && !"initial_position".equals(reason)) {
                    performanceMetrics.seekStarted(
                            mMediaPlayer,
                            getCurrentPosition(),
                            msec,
                            mTargetState == VideoPlayState.STATE_PAUSED,
                            reason);
                }
                prepareFnCacheUserSeek(msec);
                try {
                    if (mMediaPlayer instanceof IjkMediaPlayer) {
                        ((IjkMediaPlayer) mMediaPlayer).accurateSeek(msec);
                    } else {
                        mMediaPlayer.seekTo(msec);
                    }
                } finally {
                    dispatchFnCacheUserSeek();
                }
                mSeekWhenPrepared = 0;
            } else {
                if (msec > 1000) {
                    mSeekWhenPrepared = msec;
                }
            }
        });
    }

    /**
     * Logs the target, then under FnCache marks the seek start in the display state, wakes the
     * session and tells the rate monitor; it runs before the player seek, with
     * dispatchFnCacheUserSeek after it.
     */
    private void prepareFnCacheUserSeek(int targetMs) {
        PerfTrace.appendLog(StringUtils2.joinLabeled(
                targetMs,
                "seek targetMs=",
                " fncache=")
                .append(mIjkOption.isFnCacheEnabled())
                .toString());
        if (mIjkOption.isFnCacheEnabled()) {
            mFnCacheBufferDisplay.beginSeek(
                    mIjkOption.getFnCacheConnectionKey(), targetMs,
                    SystemClock.elapsedRealtime());
            StreamSessionRegistry.wake(mIjkOption.getFnCacheConnectionKey());
            mFnCacheRateMonitor.seek();
        }
    }

    private void dispatchFnCacheUserSeek() {
        if (mIjkOption.isFnCacheEnabled()) {
            StreamSessionRegistry.announceSeek(mIjkOption.getFnCacheConnectionKey());
        }
    }

    @Override
    public int getBufferPercentage() {
        if (mMediaPlayer != null) {
            return mCurrentBufferPercentage;
        }
        return 0;
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    public Uri getUri() {
        return mUri;
    }

    /**
     * Every state listener gets the current state with no error.
     */
    private void notifyState() {
        for (IVideoStateListener stateListener : mOnStateListenerList) {
            stateListener.onStateChanged(mCurrentState, null);
        }
    }

    /**
     * Stops the rate monitor, then wraps the code in a VideoError with an empty message for each
     * listener.
     */
    private void notifyState(int code) {
        mFnCacheRateMonitor.stop();
        for (IVideoStateListener stateListener : mOnStateListenerList) {
            stateListener.onStateChanged(mCurrentState, new VideoError(code, "", false));
        }
    }

    public void switchPlayer(PlayerCoreType type) {
        switchPlayer(type, true);
    }

    /**
     * The new core type is stored in Settings, which openPreparedVideo hands to createPlayer; the
     * position is optionally carried over, and the view reopens with a new render view.
     */
    public void switchPlayer(PlayerCoreType type, boolean retryCurrentPosition) {
        mSettings.setPlayerType(type);
        if (retryCurrentPosition) mSeekWhenPrepared = getCurrentPosition();
        setRender(mCurrentRender);
        openVideo();
    }

    public int getSeekWhenPrepared() {
        return mSeekWhenPrepared;
    }

    /**
     * These setters append without checking for duplicates, so adding a listener twice notifies it
     * twice.
     */
    public IjkVideoView setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        mOnCompletionListenerList.add(listener);
        return this;
    }

    public IjkVideoView setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        mOnErrorListenerList.add(listener);
        return this;
    }

    public IjkVideoView setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        mOnInfoListenerList.add(listener);
        return this;
    }

    public IjkVideoView setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        mOnPreparedListenerList.add(listener);
        return this;
    }

    /**
     * Only one timed-text listener is held; a new one replaces the previous.
     */
    public IjkVideoView setOnTimedTextListener(IMediaPlayer.OnTimedTextListener listener) {
        mOnTimedTextListener = listener;
        return this;
    }

    public IjkVideoView setOnVideoSizeChangedListener(IVideoSizeChangeListener listener) {
        mSizeChangedListenerList.add(listener);
        return this;
    }

    public IjkVideoView setStateListenerList(IVideoStateListener listener) {
        mOnStateListenerList.add(listener);
        return this;
    }

    public void resetRenders() {
        initRenders();
    }

    /**
     * Adds an ImageView overlay with the current snapshot, sized to the video, only when no
     * overlay is attached and a snapshot exists.
     */
    public void holdFrameWhenPause(){
        Bitmap frame = snapShot();
        ImageView iv = ivFrameHolder;
        if (iv == null || iv.getParent() == null) {
            if (frame != null) {
                ivFrameHolder = new ImageView(getContext());
                ivFrameHolder.setRotation(mVideoRotationDegree);
                ivFrameHolder.setImageBitmap(frame);
                addView(ivFrameHolder, mMediaPlayer.getVideoWidth(), mMediaPlayer.getVideoHeight());
            }
        }
    }

    /**
     * Only a TextureRenderView can supply a frame; other renderers return null.
     */
    public Bitmap snapShot() {
        if (mRenderView == null) {
            return null;
        }
        if (mRenderView instanceof TextureRenderView){
            TextureRenderView renderView = (TextureRenderView) mRenderView;
            return renderView.getFrameBitmap();
        }
        return null;
    }

    private ImageView ivFrameHolder;

    /**
     * Lists audio or timed-text tracks. IJK tracks use their own index while other cores use the
     * array position, and that value is compared with getSelectedTrack to mark the selected one;
     * an empty list is returned when there is no track info.
     */
    public List<TrackBean> getTrackInfo(boolean isAudio) {
        List<TrackBean> audioTrackBeans = new ArrayList<>();
        int trackType = isAudio ? ITrackInfo.MEDIA_TRACK_TYPE_AUDIO : ITrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT;
        int selectTrack = getSelectedTrack(trackType);
        ITrackInfo[] trackInfo = getTrackInfo();
        if (trackInfo == null || trackInfo.length == 0) return audioTrackBeans;
        int len = trackInfo.length;
        if (mMediaPlayer instanceof IjkMediaPlayer) {
            for (int i = 0; i < len; i++) {
                IjkTrackInfo info = (IjkTrackInfo) trackInfo[i];
                if (info.getTrackType() == trackType) {
                    int index = info.getIndex();
                    audioTrackBeans.add(new TrackBean(info.getTitle(), info.getLanguage(), isAudio, index, index == selectTrack, info.getCodecName(), info.getIsDefault(), true, 0));
                }
            }
        } else {
            for (int i = 0; i < len; i++) {
                ITrackInfo info = trackInfo[i];
                if (info.getTrackType() != trackType) continue;
                String codecName = info.getFormat().getString("codec_name");
                String title = info.getFormat().getString("title");
                audioTrackBeans.add(new TrackBean(title, info.getLanguage(), isAudio, i, i == selectTrack, codecName, false, true, 0));
            }
        }
        return audioTrackBeans;
    }

    /**
     * Called after the holder is stored and either bound to the existing player or used to open
     * the video.
     */
    public interface OnSurfaceLifecycleListener {
        void onSurfaceCreated(IjkVideoView view);
    }
}
