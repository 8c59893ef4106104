/*
 * Feeds one player's lifecycle callbacks into a PlayerPerformanceTracker for a single sampled play
 * session. The first begin decides through sampling whether a tracker exists; when it does not,
 * every method returns without doing anything. After initialized records the player instance,
 * callbacks from any other instance are ignored. A main-looper Handler runs a 60-second startup
 * timeout and a 50 ms poll while a seek is pending. Finished results are posted to the main thread
 * for the static reporter, and a static weak registry lets interruptAll reach every live instance.
 */
package com.lorviro.player.widget.metrics;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lorviro.player.widget.media.IjkOption;
import com.lorviro.player.widget.media.exo.IjkExoMediaPlayer;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaMeta;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public final class PlayerPerformanceMetrics {
    /**
     * These static settings are shared by all instances. The reporter is read again when each
     * result is delivered, and sampling is skipped unless a reporter is set.
     */
    private static volatile PlayerPerformanceTracker.Reporter reporter;
    private static volatile PlayerPerformanceEnvironment.Provider environmentProvider;
    private static volatile PlayerPerformanceSampling.Provider sampleRateProvider;
    /**
     * Holding weak references keeps this registry from keeping instances alive; interruptAll
     * removes entries that have been cleared.
     */
    private static final CopyOnWriteArrayList<WeakReference<PlayerPerformanceMetrics>> active =
            new CopyOnWriteArrayList<>();

    /**
     * getOrCreate caches its first answer, so one instance either tracks for its whole lifetime or
     * never does, even if the rate provider changes later.
     */
    private final PlayerPerformanceSampling<PlayerPerformanceTracker> sampling =
            new PlayerPerformanceSampling<>(
                    () -> sampleRateValue(),
                    Math::random,
                    this::createTracker);
    private volatile PlayerPerformanceTracker tracker;
    private Handler handler;
    private volatile IMediaPlayer player;
    private volatile boolean seekCallbackReceived;
    private volatile boolean buffering;
    private volatile long callbackPosition;
    /**
     * Fires 60 s after begin unless first frame, pause, finish, interrupt or a new begin removes
     * it first.
     */
    private final Runnable startupTimeout = () -> {
        if (tracker != null) tracker.checkTimeout();
    };
    /**
     * While the tracker has a seek pending, this reads the position every 50 ms and passes it to
     * resumed. The last argument is true only after a seek callback and once the position has
     * moved past the recorded baseline; for example, a baseline of 30000 and a read of 30040 gives
     * true. Player exceptions are swallowed so polling continues, and the poll stops once no seek
     * is pending.
     */
    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            if (tracker == null) return;
            tracker.checkTimeout();
            IMediaPlayer current = player;
            if (current != null && tracker.hasPendingSeek()) {
                try {
                    long position = current.getCurrentPosition();
                    tracker.resumed(position, current.isPlaying(), buffering,
                            seekCallbackReceived && position > callbackPosition);
                } catch (RuntimeException ignored) {
                }
            }
            if (tracker.hasPendingSeek()) handler.postDelayed(this, 50);
        }
    };

    public static void setReporter(PlayerPerformanceTracker.Reporter value) {
        reporter = value;
    }

    public static void setEnvironmentProvider(PlayerPerformanceEnvironment.Provider provider) {
        environmentProvider = provider;
    }

    public static void setSampleRateProvider(PlayerPerformanceSampling.Provider provider) {
        sampleRateProvider = provider;
    }

    /**
     * The copy-on-write list iterates over a snapshot, so removing cleared references inside the
     * loop does not disturb the iteration.
     */
    public static void interruptAll() {
        for (WeakReference<PlayerPerformanceMetrics> reference : active) {
            PlayerPerformanceMetrics owner = reference.get();
            if (owner == null) active.remove(reference);
            else owner.interrupt();
        }
    }

    /**
     * handler is only assigned in createTracker, so the early return when sampling declines also
     * keeps handler unused. A startupPositionMs above zero is tagged "restore"; 0 is tagged
     * "initial". The buffering and seek flags are reset and any old timers are cancelled before
     * the new timeout is armed.
     */
    public void begin(IjkOption option, boolean local, long startupPositionMs) {
        if (tracker == null) tracker = sampling.getOrCreate();
        if (tracker == null) return;
        HashMap<String, String> context = new HashMap<>();
        context.putAll(option.getFnCacheRolloutMetadata());
        context.put("source_type", local ? "local" : "remote");
        context.put("startup_position_kind", startupPositionMs > 0 ? "restore" : "initial");
        context.put("initial_position_ms", Long.toString(startupPositionMs));
        context.put("playback_mode", option.isOrignal() ? "direct" : "unknown");
        context.put("is_live", Boolean.toString(option.isLiveStream()));
        context.put("seek_mode", option.isAccurateSeek() == 1 ? "accurate" : "keyframe");
        if (option.getBitRate() > 0) context.put("bitrate", Long.toString(option.getBitRate()));
        // The environment is captured here through read, so a missing or failing provider yields
        // default values rather than an exception.
        tracker.begin(context, PlayerPerformanceEnvironment.read(environmentProvider));
        buffering = false;
        seekCallbackReceived = false;
        cancelChecks();
        handler.postDelayed(startupTimeout, 60_000);
    }

    public boolean isEnabled() {
        return tracker != null;
    }

    public void cacheConfigured(String action) {
        if (tracker != null) tracker.cacheConfigured(action);
    }

    public void prepareStarted() {
        if (tracker != null) tracker.prepareStarted();
    }

    public void initialized(IMediaPlayer instance) {
        if (tracker == null) return;
        // Later callbacks compare their source to this instance by reference.
        player = instance;
        tracker.initialized();
    }

    public void loadingChanged(boolean loading) {
        if (tracker != null) tracker.loadingChanged(loading);
    }

    public void prepared(IMediaPlayer instance) {
        // A callback from an earlier or different instance is dropped.
        if (tracker == null || instance != player) return;
        try {
            HashMap<String, String> context = new HashMap<>();
            context.put("player_engine", instance instanceof IjkExoMediaPlayer ? "exo" : "ijk");
            context.put("decoder_type", "unknown");
            if (instance.getVideoWidth() > 0) context.put("width", Integer.toString(instance.getVideoWidth()));
            if (instance.getVideoHeight() > 0) context.put("height", Integer.toString(instance.getVideoHeight()));
            if (instance instanceof IjkMediaPlayer) {
                IjkMediaPlayer native_player = (IjkMediaPlayer) instance;
                long decoder = native_player.getVideoDecoder();
                if (decoder == IjkMediaPlayer.FFP_PROPV_DECODER_MEDIACODEC) {
                    context.put("decoder_type", "hardware");
                } else if (decoder == IjkMediaPlayer.FFP_PROPV_DECODER_AVCODEC) {
                    context.put("decoder_type", "software");
                }
                IjkMediaMeta meta = instance.getMediaInfo() == null ? null : instance.getMediaInfo().mMeta;
                if (meta != null) {
                    putToken(context, "container", meta.mFormat);
                    if (meta.mVideoStream != null) {
                        putToken(context, "video_codec", meta.mVideoStream.mCodecName);
                        if (meta.mVideoStream.mFpsDen > 0) {
                            // The rate is numerator divided by denominator, so 30000/1001 gives
                            // about 29.97; the check on the denominator prevents division by zero.
                            context.put("frame_rate", Double.toString((double) meta.mVideoStream.mFpsNum / meta.mVideoStream.mFpsDen));
                        }
                    }
                }
            }
            tracker.prepared(context);
        } catch (RuntimeException ignored) {
            // Even when a player query fails, the tracker still records the prepared step, with an
            // empty context.
            tracker.prepared(new HashMap<>());
        }
    }

    public void seekStarted(IMediaPlayer source, long position, long requestedPosition, boolean backward, String reason) {
        if (tracker == null || source != player) return;
        seekCallbackReceived = false;
        // The requested position serves as the baseline for the poll until seekCompleted replaces
        // it with the actual position.
        callbackPosition = requestedPosition;
        tracker.seekStarted(position, requestedPosition, backward, reason,
                PlayerPerformanceEnvironment.read(environmentProvider));
        handler.removeCallbacks(check);
        // Any earlier poll is removed first so only one runs at a time; it restarts only if the
        // tracker accepted the seek as pending.
        if (tracker.hasPendingSeek()) handler.postDelayed(check, 50);
    }

    public void seekCompleted(IMediaPlayer source) {
        if (tracker == null || source != player) return;
        try {
            long position = source.getCurrentPosition();
            // The position becomes the new baseline only when the tracker accepts this callback.
            if (tracker.seekCallback(position)) {
                callbackPosition = position;
                seekCallbackReceived = true;
            }
        } catch (RuntimeException ignored) {
        }
        stopSeekCheckIfFinished();
    }

    public void onInfo(IMediaPlayer source, int code) {
        if (tracker == null || source != player) return;
        if (code == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            tracker.firstFrame();
            handler.removeCallbacks(startupTimeout);
        } else if (code == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
            // The buffering flag is read only by the seek poll.
            buffering = true;
        } else if (code == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
            buffering = false;
        } else if (code == 10008) {
            // first frame rendered after a seek
            try { tracker.seekFrame(source.getCurrentPosition()); } catch (RuntimeException ignored) {}
            stopSeekCheckIfFinished();
        }
    }

    public void error(IMediaPlayer source, int code) {
        // Because && binds tighter than ||, this returns only when there is no tracker, or when a
        // player is set and the source differs. With no player, before initialized or after
        // finish, an error from any source ends the session.
        if (tracker == null || source != player && player != null) return;
        finish("error", "player_error_" + code);
    }

    public void finish(String result, String reason) {
        if (tracker == null) return;
        tracker.finish(result, reason);
        cancelChecks();
        // Clearing the player makes later callbacks from the old instance fail their identity
        // check. The tracker is kept, so a later begin reuses it.
        player = null;
    }

    public void pause() {
        if (tracker == null) return;
        tracker.pause();
        handler.removeCallbacks(startupTimeout);
        // The seek poll keeps running if a seek is still pending.
        stopSeekCheckIfFinished();
    }

    /**
     * Unlike finish, this keeps the player reference.
     */
    private void interrupt() {
        if (tracker == null) return;
        tracker.interrupt();
        cancelChecks();
    }

    /**
     * Callers must already have checked that tracker is non-null.
     */
    private void stopSeekCheckIfFinished() {
        if (!tracker.hasPendingSeek()) handler.removeCallbacks(check);
    }

    private void cancelChecks() {
        handler.removeCallbacks(check);
        handler.removeCallbacks(startupTimeout);
    }

    /**
     * Returning null makes parseRate give 0, so no sessions are sampled unless both a reporter and
     * a rate provider are set.
     */
    /** The sample rate the metrics read now (null while no reporter or rate provider is set). */
    public static Object currentSampleRate() {
        return sampleRateValue();
    }

    private static Object sampleRateValue() {
        PlayerPerformanceSampling.Provider provider = sampleRateProvider;
        if (reporter == null || provider == null) return null;
        return provider.value();
    }

    /**
     * Sampling calls this at most once per instance, and it creates the Handler the other methods
     * rely on. Each result gets the sample rate and unit added and is posted to the main thread;
     * if no reporter is set at that moment, the result is dropped. The instance is registered so
     * that interruptAll can reach it.
     */
    private PlayerPerformanceTracker createTracker(double sampleRate) {
        handler = new Handler(Looper.getMainLooper());
        PlayerPerformanceTracker created = new PlayerPerformanceTracker(SystemClock::elapsedRealtime,
                (result, context) -> {
            context.put("sample_rate", Double.toString(sampleRate));
            context.put("sample_unit", "play_session");
            PlayerPerformanceTracker.Reporter target = reporter;
            if (target != null) handler.post(() -> reportNow(target, result, context));
        });
        active.add(new WeakReference<>(this));
        return created;
    }

    private static void reportNow(PlayerPerformanceTracker.Reporter target, String result,
                                  Map<String, String> context) {
        // Reporter exceptions are swallowed so that a failing reporter does not propagate an
        // exception out of the posted task.
        try { target.report(result, context); } catch (RuntimeException ignored) {}
    }

    private static void putToken(Map<String, String> target, String key, String value) {
        // Only values of 1 to 80 characters from this set are kept, so "h264" is stored while a
        // value containing a space is dropped.
        if (value != null && value.matches("[A-Za-z0-9_,.+-]{1,80}")) target.put(key, value);
    }
}
