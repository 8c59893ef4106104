/*
 * Tracks one playback refill window, started at startup or by a seek, and logs its start and end
 * through a trace callback. onSeek opens a new window and resizes the byte cap from the
 * playback-rate estimate. onPlayerState feeds in queue, pause and buffering state and may close
 * the window. startRefill checks shouldRefill, records the offset and logs the start once. A
 * window closes on pause, on a ready queue after a low-queue spell, after a 15 s timeout, or when
 * feedback is older than 3 s; finishRefill always clears active, whether or not a start was
 * logged.
 */
package unnamed

class PlaybackRefillTracker(private var startMs: Long) {
    private val trace = TraceCallback(3)

    private var active = true
    private var paused = false
    private var reason = "startup"
    private var refillStarted = false
    private var refillOffset = 0L
    private var receivedBytes = 0L
    private var boostedBytes = 0L
    private var lastFeedbackMs: Long? = null
    private var queueMs = -1L
    private var playbackRate = 0.0
    private var maxBytes = 33554432L
    private var sawLowQueue = true
    private var buffering = false

    fun onSeek(now: Long) {
        finishRefill(now, "replaced")
        // A seek while paused leaves the window inactive, and only the next seek can reopen it.
        active = !paused
        reason = "seek"
        startMs = now
        receivedBytes = 0L
        boostedBytes = 0L
        lastFeedbackMs = null
        sawLowQueue = false
        queueMs = -1L
        // About 25 s of data at the estimated rate, kept between 32 MiB and 256 MiB
        maxBytes = (playbackRate * 25.0)
            .coerceIn(33554432.0, 268435456.0)
            .toLong()
        refillStarted = false
    }

    fun onPlayerState(state: PlaybackRefillPlayerState, now: Long) {
        lastFeedbackMs = now
        paused = state.paused
        if (paused) {
            finishRefill(now, "paused")
        }
        state.playbackRate
            .takeIf { it.isFinite() && it > 0.0 }
            ?.let { nextRate ->
                playbackRate = nextRate
                // The cap only grows: a rate of 2,000,000 gives 50,000,000 bytes, which replaces a
                // 33554432 cap but never lowers a larger one.
                maxBytes = maxOf(
                    maxBytes,
                    (nextRate * 25.0)
                        .coerceIn(33554432.0, 268435456.0)
                        .toLong(),
                )
            }
        queueMs = state.queueMs
        buffering = state.buffering
        // A low queue counts only after the start was logged, while buffering with 0 to 9999 ms
        // queued; a queueMs of -1 does not qualify.
        if (refillStarted && buffering && queueMs in 0L until 10000L) {
            sawLowQueue = true
        }
        if (
            sawLowQueue &&
            state.queueReady &&
            !paused &&
            !buffering &&
            queueMs >= 10000L
        ) {
            finishRefill(now, "queue_ready")
        }
    }

    fun startRefill(queueStart: Long, now: Long) {
        if (!shouldRefill(now)) {
            return
        }
        refillOffset = queueStart
        if (!refillStarted) {
            refillStarted = true
            trace.invoke(
                "playback_refill_start policy=queue_epoch_v2" +
                    " reason=$reason" +
                    " offset=$refillOffset" +
                    " aheadBytes=262144" +
                    " maxBytes=$maxBytes" +
                    " timeoutMs=15000" +
                    " queueMs=10000"
            )
        }
    }

    fun shouldRefill(now: Long): Boolean {
        if (!active) {
            return false
        }
        // The timeout runs from startMs, and because finishRefill clears active, this branch
        // returns false.
        if (now - startMs >= 15000L) {
            finishRefill(now, "timeout")
            return active
        } else {
            val feedbackMs = lastFeedbackMs
            if (feedbackMs != null && (now - feedbackMs) > 3000L) {
                finishRefill(now, "stale_feedback")
                return active
            }
        }
        return active
    }

    fun finishRefill(now: Long, stopReason: String) {
        if (active && refillStarted) {
            val elapsedMs = now - startMs
            trace.invoke(
                "playback_refill_end" +
                    " reason=$reason" +
                    " stop=$stopReason" +
                    " elapsedMs=$elapsedMs" +
                    " receivedBytes=$receivedBytes" +
                    " boostedBytes=$boostedBytes" +
                    " maxBytes=$maxBytes" +
                    " estimateBps=${playbackRate.toLong()}" +
                    " queueMs=$queueMs" +
                    " buffering=$buffering" +
                    " sawLowQueue=$sawLowQueue"
            )
        }
        active = false
    }
}
