/*
 * Snapshot of a player's state whose fields are final except the four position fields, which are
 * volatile and can change on a shared instance. Each copyWith method returns a new instance with
 * one group of fields replaced and the rest carried over. getEstimatedPosition projects the last
 * estimate forward by elapsed time while isPlaying holds.
 */
package unnamed;

import android.os.SystemClock;

import java.util.List;

public final class PlaybackState2 {

    /**
     * Shared placeholder id wrapping an Object created once; the initial state uses it for both
     * the playing and the loading period.
     */
    public static final PeriodId PLACEHOLDER_PERIOD_ID = new PeriodId(new Object());
    public final MediaTimeline timeline;
    public final PeriodId periodId;
    public final long requestedPositionUs;
    public final long durationUs;
    /**
     * Compared against 3 in isPlaying; createInitial sets it to 1.
     */
    public final int playbackState;
    public final PlayerError playbackError;
    public final boolean isLoading;
    public final TrackGroupList trackGroups;
    public final TrackSelectionResult trackSelectorResult;
    public final List loadingPeriods;
    public final PeriodId loadingMediaPeriodId;
    public final boolean playWhenReady;
    public final int playWhenReadyChangeReason;
    public final int playbackSuppressionReason;
    public final PlaybackParams playbackParameters;
    public final boolean sleepingForOffload;
    /**
     * These four are not final, so they may be written after construction; estimatedPositionUs and
     * estimatedPositionTimeMs together record a position and the elapsedRealtime at which it held.
     */
    public volatile long bufferedPositionUs;
    public volatile long positionUs;
    public volatile long estimatedPositionUs;
    public volatile long estimatedPositionTimeMs;

    public PlaybackState2(
        MediaTimeline timeline, PeriodId periodId, long requestedPositionUs, long durationUs, int playbackState, PlayerError playbackError,
        boolean isLoading, TrackGroupList trackGroups, TrackSelectionResult trackSelectorResult, List loadingPeriods,
        PeriodId loadingMediaPeriodId, boolean playWhenReady, int playWhenReadyChangeReason, int playbackSuppressionReason, PlaybackParams playbackParameters,
        long bufferedPositionUs,long positionUs, long estimatedPositionUs,long estimatedPositionTimeMs,
    boolean sleepingForOffload) {
        this.timeline = timeline;
        this.periodId = periodId;
        this.requestedPositionUs = requestedPositionUs;
        this.durationUs = durationUs;
        this.playbackState = playbackState;
        this.playbackError = playbackError;
        this.isLoading = isLoading;
        this.trackGroups = trackGroups;
        this.trackSelectorResult = trackSelectorResult;
        this.loadingPeriods = loadingPeriods;
        this.loadingMediaPeriodId = loadingMediaPeriodId;
        this.playWhenReady = playWhenReady;
        this.playWhenReadyChangeReason = playWhenReadyChangeReason;
        this.playbackSuppressionReason = playbackSuppressionReason;
        this.playbackParameters = playbackParameters;
        this.bufferedPositionUs = bufferedPositionUs;
        this.positionUs = positionUs;
        this.estimatedPositionUs = estimatedPositionUs;
        this.estimatedPositionTimeMs = estimatedPositionTimeMs;
        this.sleepingForOffload = sleepingForOffload;
    }

    public static PlaybackState2 createInitial(TrackSelectionResult trackSelectorResult) {
        FixedList emptyList = FixedList.EMPTY;
        // Uses playbackState 1 with playWhenReady false, so isPlaying is false and estimates are
        // returned unchanged. The requested position is -9223372036854775807, which is
        // Long.MIN_VALUE + 1, and every buffered, current and estimated position and time is zero.
        return new PlaybackState2(MediaTimeline.EMPTY, PLACEHOLDER_PERIOD_ID, -9223372036854775807L, 0L, 1, null, false, TrackGroupList.EMPTY, trackSelectorResult, emptyList, PLACEHOLDER_PERIOD_ID, false, 1, 0, PlaybackParams.DEFAULT, 0L, 0L, 0L, 0L, false);
    }

    /**
     * Freezes the current projected position into the copy and stamps it with the present
     * elapsedRealtime. Later projections then start from now instead of adding the same elapsed
     * time twice.
     */
    public final PlaybackState2 copyWithEstimatedPosition() {
        return new PlaybackState2(this.timeline, this.periodId, this.requestedPositionUs, this.durationUs, this.playbackState, this.playbackError, this.isLoading, this.trackGroups, this.trackSelectorResult, this.loadingPeriods, this.loadingMediaPeriodId, this.playWhenReady, this.playWhenReadyChangeReason, this.playbackSuppressionReason, this.playbackParameters, this.bufferedPositionUs, this.positionUs, getEstimatedPosition(), SystemClock.elapsedRealtime(), this.sleepingForOffload);
    }

    public final PlaybackState2 copyWithLoadingMediaPeriodId(PeriodId mediaPeriodId) {
        return new PlaybackState2(this.timeline, this.periodId, this.requestedPositionUs, this.durationUs, this.playbackState, this.playbackError, this.isLoading, this.trackGroups, this.trackSelectorResult, this.loadingPeriods, mediaPeriodId, this.playWhenReady, this.playWhenReadyChangeReason, this.playbackSuppressionReason, this.playbackParameters, this.bufferedPositionUs, this.positionUs, this.estimatedPositionUs, this.estimatedPositionTimeMs, this.sleepingForOffload);
    }

    /**
     * A position change resets the estimate too: positionUs and estimatedPositionUs both take
     * newPositionUs and the estimate is stamped now. loadingMediaPeriodId and the playback flags
     * are kept.
     */
    public final PlaybackState2 copyWithNewPosition(PeriodId newPeriodId, long newPositionUs, long newRequestedPositionUs, long newDurationUs, long newBufferedPositionUs, TrackGroupList newTrackGroups, TrackSelectionResult newTrackSelectorResult, List newLoadingPeriods) {
        return new PlaybackState2(this.timeline, newPeriodId, newRequestedPositionUs, newDurationUs, this.playbackState, this.playbackError, this.isLoading, newTrackGroups, newTrackSelectorResult, newLoadingPeriods, this.loadingMediaPeriodId, this.playWhenReady, this.playWhenReadyChangeReason, this.playbackSuppressionReason, this.playbackParameters, newBufferedPositionUs, newPositionUs, newPositionUs, SystemClock.elapsedRealtime(), this.sleepingForOffload);
    }

    /**
     * The argument order is reason, suppression reason, flag, which differs from the
     * constructor's. The estimate fields are copied as they are, so the projection keeps its old
     * timestamp.
     */
    public final PlaybackState2 copyWithPlayWhenReady(int playWhenReadyChangeReason, int playbackSuppressionReason, boolean playWhenReady) {
        return new PlaybackState2(this.timeline, this.periodId, this.requestedPositionUs, this.durationUs, this.playbackState, this.playbackError, this.isLoading, this.trackGroups, this.trackSelectorResult, this.loadingPeriods, this.loadingMediaPeriodId, playWhenReady, playWhenReadyChangeReason, playbackSuppressionReason, this.playbackParameters, this.bufferedPositionUs, this.positionUs, this.estimatedPositionUs, this.estimatedPositionTimeMs, this.sleepingForOffload);
    }

    /**
     * This copy and the other single-field copies below leave the stored estimate and its
     * timestamp untouched.
     */
    public final PlaybackState2 copyWithPlaybackError(PlayerError playbackError) {
        return new PlaybackState2(this.timeline, this.periodId, this.requestedPositionUs, this.durationUs, this.playbackState, playbackError, this.isLoading, this.trackGroups, this.trackSelectorResult, this.loadingPeriods, this.loadingMediaPeriodId, this.playWhenReady, this.playWhenReadyChangeReason, this.playbackSuppressionReason, this.playbackParameters, this.bufferedPositionUs, this.positionUs, this.estimatedPositionUs, this.estimatedPositionTimeMs, this.sleepingForOffload);
    }

    public final PlaybackState2 copyWithPlaybackParameters(PlaybackParams playbackParameters) {
        return new PlaybackState2(this.timeline, this.periodId, this.requestedPositionUs, this.durationUs, this.playbackState, this.playbackError, this.isLoading, this.trackGroups, this.trackSelectorResult, this.loadingPeriods, this.loadingMediaPeriodId, this.playWhenReady, this.playWhenReadyChangeReason, this.playbackSuppressionReason, playbackParameters, this.bufferedPositionUs, this.positionUs, this.estimatedPositionUs, this.estimatedPositionTimeMs, this.sleepingForOffload);
    }

    public final PlaybackState2 copyWithPlaybackState(int playbackState) {
        return new PlaybackState2(this.timeline, this.periodId, this.requestedPositionUs, this.durationUs, playbackState, this.playbackError, this.isLoading, this.trackGroups, this.trackSelectorResult, this.loadingPeriods, this.loadingMediaPeriodId, this.playWhenReady, this.playWhenReadyChangeReason, this.playbackSuppressionReason, this.playbackParameters, this.bufferedPositionUs, this.positionUs, this.estimatedPositionUs, this.estimatedPositionTimeMs, this.sleepingForOffload);
    }

    public final PlaybackState2 copyWithTimeline(MediaTimeline timeline) {
        return new PlaybackState2(timeline, this.periodId, this.requestedPositionUs, this.durationUs, this.playbackState, this.playbackError, this.isLoading, this.trackGroups, this.trackSelectorResult, this.loadingPeriods, this.loadingMediaPeriodId, this.playWhenReady, this.playWhenReadyChangeReason, this.playbackSuppressionReason, this.playbackParameters, this.bufferedPositionUs, this.positionUs, this.estimatedPositionUs, this.estimatedPositionTimeMs, this.sleepingForOffload);
    }

    /**
     * When not playing, the stored estimate is returned as is. Otherwise usToMs converts the
     * estimate, the milliseconds elapsed since estimatedPositionTimeMs times playback speed are
     * added, and msToUs converts the sum back. The scaled term is truncated by the long cast; e.g.
     * 333 ms at speed 1.5 adds 499, not 499.5.
     */
    public final long getEstimatedPosition() {
        if (!isPlaying()) {
            return this.estimatedPositionUs;
        }
        long updateTimeMs;
        long currentUs;
        // Re-read until both values belong to the same update.
        do {
            updateTimeMs = this.estimatedPositionTimeMs;
            currentUs = this.estimatedPositionUs;
        } while (updateTimeMs != this.estimatedPositionTimeMs);
        // elapsedRealtime is the clock the copies use to stamp estimates, so this difference is
        // the time since the last stamp.
        long elapsedMs = SystemClock.elapsedRealtime() - updateTimeMs;
        return MediaUtil.msToUs(MediaUtil.usToMs(currentUs) + (long) (elapsedMs * this.playbackParameters.speed));
    }

    public final boolean isPlaying() {
        // Playing needs all three conditions; for example state 3 with playWhenReady true but a
        // suppression reason of 1 counts as not playing.
        return this.playbackState == 3 && this.playWhenReady && this.playbackSuppressionReason == 0;
    }
}
