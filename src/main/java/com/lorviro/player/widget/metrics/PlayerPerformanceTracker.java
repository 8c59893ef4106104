/*
 * Turns player callbacks into one startup event per playback attempt and one event per seek, each
 * passed to the reporter as a flat string map. begin opens an attempt and first closes any earlier
 * one; initialized, prepareStarted and prepared record timestamps that go into the startup event
 * when firstFrame, a timeout, pause, interrupt or finish closes it. Seeks are tracked only after a
 * first frame, and seek callbacks, rendered frames, loading changes and resume polls close them.
 * Every public method synchronizes on the tracker, so the startup flags, the single pending seek
 * and the shared dimensions change together.
 */
package com.lorviro.player.widget.metrics;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Maps player callbacks to the versioned media player performance events.
 *
 * <p>Each finished startup or seek measurement is handed to the {@link Reporter}; reporter
 * exceptions are swallowed after the pending state has been cleared.</p>
 */
public final class PlayerPerformanceTracker {
    /**
     * Only differences between readings are reported, and duration clamps each one at zero, so a
     * clock that steps backwards yields 0 rather than a negative value.
     */
    public interface Clock {
        long nowMs();
    }

    /**
     * Receives each finished measurement in a newly built map; a RuntimeException it throws is
     * caught in emit.
     */
    public interface Reporter {
        void report(String event, Map<String, String> properties);
    }

    /**
     * Holds the one seek in flight; the boxed Long fields stay null until their event happens, and
     * finishSeek adds timing properties only for the ones that are set.
     */
    public static final class Seek {
        final String id = UUID.randomUUID().toString();
        long target;
        Map<String, String> environment;
        long from;
        boolean paused;
        String reason;
        long start;
        Long callback;
        Long frame;
        /**
         * loadingStart is set only while loading is visible, loadingFirst keeps the first time it
         * appeared, and loadingTotal sums the intervals already closed.
         */
        Long loadingStart;
        Long loadingFirst;
        long loadingTotal;
    }

    private final Clock clock;
    private final Reporter reporter;
    /**
     * Fixed for the tracker's lifetime, whereas attemptId changes on every begin.
     */
    private final String sessionId = UUID.randomUUID().toString();
    /**
     * Copied into every event by base; replaced on begin and extended by cacheConfigured and
     * prepared.
     */
    private final Map<String, String> dimensions = new HashMap<>();
    private Map<String, String> startupEnvironment;
    private String attemptId;
    private long initStart;
    private Long prepared;
    private Long prepareStart;
    private Long initEnd;
    /**
     * startupPending runs from begin until a startup event is emitted; startupSucceeded gates seek
     * tracking; mediaActive runs from begin to finish.
     */
    private boolean startupPending;
    private boolean startupSucceeded;
    private boolean mediaActive;
    private Seek seek;
    /**
     * Kept even with no seek, so a seek that starts while loading is already visible opens its own
     * loading interval.
     */
    private boolean loadingVisible;

    public PlayerPerformanceTracker(Clock clock, Reporter reporter) {
        this.clock = clock;
        this.reporter = reporter;
    }

    public synchronized void begin(Map<String, String> context) {
        begin(context, Collections.emptyMap());
    }

    public synchronized void begin(
            Map<String, String> context,
            Map<String, String> environment) {
        // Closes the previous attempt's startup and seek before dimensions and attemptId are
        // replaced, so those events still carry the old attempt's data; finish also clears the
        // flags that the lines below set again.
        finish("cancelled", "source_changed");
        dimensions.clear();
        dimensions.putAll(context);
        startupEnvironment = PlayerPerformanceEnvironment.copyOf(environment);
        attemptId = UUID.randomUUID().toString();
        initStart = clock.nowMs();
        // Null marks phases this attempt has not reached yet.
        prepared = prepareStart = initEnd = null;
        startupPending = true;
        mediaActive = true;
        startupSucceeded = false;
    }

    public synchronized void cacheConfigured(String type) {
        // Ignored outside an active attempt or for any other type; "none" records cache_enabled as
        // false.
        if (!mediaActive || !("fnmov".equals(type)
                || "fncache".equals(type) || "none".equals(type))) return;
        dimensions.put("cache_enabled", Boolean.toString(!"none".equals(type)));
        dimensions.put("cache_type", type);
    }

    public synchronized void initialized() {
        if (startupPending) initEnd = clock.nowMs();
    }

    public synchronized void prepareStarted() {
        if (startupPending) prepareStart = clock.nowMs();
    }

    public synchronized void prepared(Map<String, String> prepareDimensions) {
        // Merged even when no startup is pending, so these dimensions reach later seek events;
        // only the first prepared time is kept.
        dimensions.putAll(prepareDimensions);
        if (startupPending && prepared == null) prepared = clock.nowMs();
    }

    public synchronized void firstFrame() {
        // Success is recorded even when startup was already closed by pause or timeout, so seeks
        // are still tracked afterwards. Example: begin at 1000, initialized at 1200, first frame
        // at 1900 gives init_start_elapsed_ms 900, init_duration_ms 200, and elapsed_ms and
        // init_to_first_frame_ms of 700.
        if (!mediaActive) return;
        startupSucceeded = true;
        if (!startupPending) return;
        long now = clock.nowMs();
        Map<String, String> props = base("success", "render_event");
        putStartupTiming(props, now);
        props.put("init_start_to_first_frame_ms", props.get("init_start_elapsed_ms"));
        if (initEnd != null) props.put("init_to_first_frame_ms", props.get("elapsed_ms"));
        if (prepareStart != null) {
            props.put("prepare_to_first_frame_ms", duration(now, prepareStart));
        }
        // The prepare timings need both timestamps; with only prepareStart, just
        // prepare_to_first_frame_ms is reported.
        if (prepared != null && prepareStart != null) {
            props.put("prepare_duration_ms", duration(prepared, prepareStart));
            props.put("prepared_to_first_frame_ms", duration(now, prepared));
        }
        startupPending = false;
        startupSucceeded = true;
        emit("media_player_startup", props);
    }

    public synchronized void seekStarted(long from, long target, boolean paused, String reason) {
        seekStarted(from, target, paused, reason, Collections.emptyMap());
    }

    public synchronized void seekStarted(
            long from,
            long target,
            boolean paused,
            String reason,
            Map<String, String> seekEnvironment) {
        // No seek events are produced before the attempt's first frame.
        if (!startupSucceeded) return;
        // An unfinished earlier seek is reported as superseded before it is replaced.
        finishSeek("superseded", "new_seek", "unavailable");
        seek = new Seek();
        seek.start = clock.nowMs();
        seek.from = from;
        seek.target = target;
        seek.paused = paused;
        seek.reason = reason;
        seek.environment = PlayerPerformanceEnvironment.copyOf(seekEnvironment);
        if (loadingVisible) loadingChanged(true);
    }

    public synchronized void loadingChanged(boolean loading) {
        loadingVisible = loading;
        if (seek == null) return;
        long now = clock.nowMs();
        // Repeated true calls do not restart an open interval, and false with no open interval
        // changes nothing.
        if (loading && seek.loadingStart == null) {
            seek.loadingStart = now;
            if (seek.loadingFirst == null) seek.loadingFirst = now;
        } else if (!loading && seek.loadingStart != null) {
            // Example: loading shown 100–400 and 600–650 gives loadingTotal 350.
            seek.loadingTotal += now - seek.loadingStart;
            seek.loadingStart = null;
        }
    }

    public synchronized boolean seekCallback(long position) {
        // Returns whether the position lies within tolerance of the target; the first matching
        // callback time is kept. A paused seek ends here because no playback follows.
        if (seek == null || !nearTarget(position)) return false;
        if (seek.callback == null) seek.callback = clock.nowMs();
        if (seek.paused) finishSeek("success", "target_ready", "state_estimate");
        return true;
    }

    public synchronized void seekFrame(long position) {
        if (seek == null || !nearTarget(position)) return;
        // Only the first matching frame time is kept.
        if (seek.frame == null) seek.frame = clock.nowMs();
        if (seek.paused) finishSeek("success", "target_frame", "render_event");
    }

    public synchronized void resumed(long position, boolean playing, boolean complete,
            boolean playbackEstimatedReady) {
        // Applies only to seeks made during playback, while playing, not complete and near the
        // target; a rendered frame is preferred as evidence, then a callback plus the caller's
        // readiness estimate.
        if (seek == null || seek.paused || !playing || complete || !nearTarget(position)) return;
        if (seek.frame != null) {
            finishSeek("success", "resumed", "render_event_state_poll");
        } else if (seek.callback != null && playbackEstimatedReady) {
            finishSeek("success", "resumed", "state_estimate");
        }
    }

    public synchronized void pause() {
        finishStartup("cancelled", "paused");
        // A seek made while paused is left open, since it is expected to finish while paused.
        if (seek != null && !seek.paused) finishSeek("cancelled", "paused", "unavailable");
    }

    /**
     * Has to be called periodically; the 60 000 ms startup limit counts from begin and the 30 000
     * ms seek limit from seekStarted, matching the timeout_ms values reported.
     */
    public synchronized void checkTimeout() {
        long now = clock.nowMs();
        if (startupPending && now - initStart >= 60_000L) {
            finishStartup("timeout", "startup_timeout");
        }
        if (seek != null && now - seek.start >= 30_000L) {
            finishSeek("timeout", "seek_timeout", "unavailable");
        }
    }

    public synchronized void interrupt() {
        finishStartup("cancelled", "background");
        finishSeek("cancelled", "background", "unavailable");
    }

    public synchronized void finish(String result, String reason) {
        finishStartup(result, reason);
        finishSeek(result, reason, "unavailable");
        // After this, seeks and cache updates are ignored until the next begin.
        startupSucceeded = false;
        mediaActive = false;
        loadingVisible = false;
    }

    public synchronized boolean hasPending() {
        return startupPending || seek != null;
    }

    public synchronized boolean hasPendingSeek() {
        return seek != null;
    }

    private void finishStartup(String result, String reason) {
        if (!startupPending) return;
        long now = clock.nowMs();
        Map<String, String> props = base(result, "unavailable");
        putReason(props, reason);
        putStartupTiming(props, now);
        if ("timeout".equals(result)) props.put("timeout_ms", "60000");
        startupPending = false;
        emit("media_player_startup", props);
    }

    /**
     * Builds the seek event from the pending Seek; measurement_method is the given method.
     */
    private void finishSeek(String result, String reason, String method) {
        if (seek == null) return;
        long now = clock.nowMs();
        Map<String, String> props = base(result, method);
        // Seek environment entries override same-named entries from base.
        props.putAll(seek.environment);
        props.put("seek_id", seek.id);
        props.put("callback_correlation", "position_tolerance");
        props.put("target_position_tolerance_ms", "2000");
        if ("timeout".equals(result)) props.put("timeout_ms", "30000");
        // A reason is reported only for results other than success.
        if (!"success".equals(result)) putReason(props, reason);
        props.put("seek_reason", seek.reason);
        props.put("was_paused", Boolean.toString(seek.paused));
        // Negative positions are left out, but the distance is still computed from them.
        if (seek.from >= 0) props.put("seek_from_ms", Long.toString(seek.from));
        if (seek.target >= 0) props.put("seek_target_ms", Long.toString(seek.target));
        props.put("seek_distance_ms", Long.toString(seek.target - seek.from));
        String elapsed = duration(now, seek.start);
        props.put("elapsed_ms", elapsed);
        props.put("loading_shown", Boolean.toString(seek.loadingFirst != null));
        props.put("loading_source", "ui");
        // Adds the loading interval that is still open at this moment.
        long loading = seek.loadingTotal + (seek.loadingStart == null
                ? 0 : now - seek.loadingStart);
        props.put("seek_loading_visible_ms", Long.toString(Math.max(0, loading)));
        if (seek.callback != null) {
            props.put("seek_callback_ms", duration(seek.callback, seek.start));
        }
        // Target readiness is reported only for a paused success with a callback but no frame.
        if ("success".equals(result) && seek.paused && seek.frame == null
                && seek.callback != null) {
            props.put("seek_target_ready_ms", duration(seek.callback, seek.start));
        }
        if (seek.frame != null) {
            props.put("seek_to_frame_ms", duration(seek.frame, seek.start));
        }
        if ("success".equals(result) && !seek.paused) {
            props.put("resume_measurement_method", "state_poll");
            props.put("sampling_interval_ms", "50");
            props.put("seek_to_resume_ms", elapsed);
            if (seek.loadingFirst != null) {
                props.put("seek_loading_to_resume_ms", duration(now, seek.loadingFirst));
            }
        }
        // Cleared before emit, so the seek is closed even if the reporter throws.
        seek = null;
        emit("media_player_seek", props);
    }

    private Map<String, String> base(String result, String method) {
        // Dimensions first, then the startup environment, then the fixed keys, which overwrite any
        // entry of the same name.
        Map<String, String> props = new HashMap<>(dimensions);
        props.putAll(startupEnvironment);
        props.put("schema_version", "1");
        props.put("play_session_id", sessionId);
        props.put("attempt_id", attemptId);
        props.put("result", result);
        props.put("measurement_method", method);
        return props;
    }

    private void putStartupTiming(Map<String, String> props, long now) {
        props.put("init_start_elapsed_ms", duration(now, initStart));
        // elapsed_ms is measured from the end of init, so it is only present once initialized was
        // called.
        if (initEnd != null) {
            props.put("init_duration_ms", duration(initEnd, initStart));
            props.put("elapsed_ms", duration(now, initEnd));
        }
    }

    private void emit(String event, Map<String, String> props) {
        try {
            reporter.report(event, props);
        } catch (RuntimeException ignored) {
            // Reporter failures are ignored.
        }
    }

    private static void putReason(Map<String, String> props, String reason) {
        if (reason == null) return;
        // Unknown reasons pass through unchanged. Example: "player_error_4" becomes
        // playback_error, with the original kept as android_reason.
        String mapped = switch (reason) {
            case "startup_timeout" -> "first_frame_timeout";
            case "seek_timeout" -> "seek_frame_timeout";
            case "paused" -> "playback_paused";
            case "source_changed" -> "source_replaced";
            case "background" -> "app_backgrounded";
            case "stopped", "released", "player_reset" -> "player_closed";
            case "playback_completed" -> "playback_finished";
            default -> reason.startsWith("player_error_") || "player_error".equals(reason)
                    ? "playback_error" : reason;
        };
        props.put("reason", mapped);
        if (!mapped.equals(reason)) props.put("android_reason", reason);
    }

    private boolean nearTarget(long position) {
        // Requires a pending seek, which every caller checks first. The bound is inclusive: with
        // target 10000, position 12000 matches and 12001 does not.
        return Math.abs(position - seek.target) <= 2_000;
    }

    private static String duration(long end, long start) {
        // A negative difference is reported as 0.
        return Long.toString(Math.max(0, end - start));
    }
}
