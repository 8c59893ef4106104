/*
 * Wraps FnCacheBufferDisplay with memory per connection, so the shown buffer does not fall to zero
 * right after a seek. beginSeek starts a hold of under 5 s, during which the last remembered
 * duration, capped at the time left, replaces weak new values. Any fresh calculated value ends the
 * hold. All state resets when the connection key changes or is empty, and every public method is
 * synchronized.
 */
package com.lorviro.player.widget.media

import unnamed.ByteRange
import unnamed.RangeClamps

class FnCacheBufferDisplayState {
    private var connectionKey: String? = null
    private var lastDurationMs: Long? = null
    private var lastTotalMs: Long = 0L
    private var lastPercent: Int = 0
    private var seekTargetMs: Long = 0L
    private var seekStartedMs: Long? = null

    @Synchronized
    fun beginSeek(key: String?, targetMs: Long, nowMs: Long) {
        bind(key)
        seekTargetMs = targetMs
        // A seek only holds the display when a previous duration was recorded.
        seekStartedMs = if (lastDurationMs != null) nowMs else null
    }

    @Synchronized
    fun clear() {
        connectionKey = null
        lastDurationMs = null
        lastTotalMs = 0L
        lastPercent = 0
        seekTargetMs = 0L
        seekStartedMs = null
    }

    @Synchronized
    fun durationMs(
        key: String?,
        currentMs: Long,
        totalMs: Long,
        queuedMs: Long,
        snapshot: ByteRange?,
        nowMs: Long
    ): Long {
        bind(key)
        lastTotalMs = if (totalMs < 0L) 0L else totalMs

        val calculated = FnCacheBufferDisplay.durationMs(currentMs, totalMs, queuedMs, snapshot)
        // The held value is preferred only when the new figure lacks length data, or rests on 5 s
        // or less of queued time while some data is already downloaded.
        if (snapshot == null || snapshot.length <= 0L || totalMs <= 0L || (queuedMs <= 5_000L && snapshot.downloaded != 0L)) {
            heldDurationMs(currentMs, totalMs, nowMs)?.let { return it }
        }
        return rememberDuration(calculated)
    }

    @Synchronized
    fun percentage(
        key: String?,
        currentMs: Long,
        totalMs: Long,
        bufferedMs: Long,
        nowMs: Long
    ): Int {
        bind(key)
        if (totalMs <= 0L) {
            // With no total known, the last percentage is kept while a seek hold is active.
            if (heldDurationMs(seekTargetMs, lastTotalMs, nowMs) != null) return lastPercent
            return 0
        }

        val percent = FnCacheBufferDisplay.percentage(currentMs, totalMs, bufferedMs)
        lastPercent = percent
        return percent
    }

    @Synchronized
    fun queuedDurationMs(key: String?, queuedMs: Long, nowMs: Long): Long {
        bind(key)
        heldDurationMs(seekTargetMs, lastTotalMs, nowMs)?.let { return it }
        return rememberDuration(if (queuedMs < 0L) 0L else queuedMs)
    }

    private fun bind(key: String?) {
        // A null or empty key always resets, so nothing is remembered without a connection.
        if (key == this.connectionKey && !key.isNullOrEmpty()) return
        clear()
        this.connectionKey = key
    }

    private fun heldDurationMs(playedMs: Long, durationMs: Long, nowMs: Long): Long? {
        val startedMs = seekStartedMs ?: return null
        val elapsedMs = nowMs - startedMs
        // The hold counts from 0 to 4 999 ms after beginSeek; a clock that runs backwards also
        // ends it.
        if (elapsedMs !in 0 until MAX_HOLD_MS || lastDurationMs == null) return null
        val cached = lastDurationMs!!

        if (durationMs <= 0L) return cached
        val boundedPlayedMs = RangeClamps.clampLong(playedMs, 0L, durationMs)
        // For example, a remembered 30 000 with duration 100 000 and 80 000 played gives 20 000.
        return cached.coerceAtMost(durationMs - boundedPlayedMs)
    }

    private fun rememberDuration(value: Long): Long {
        seekStartedMs = null
        // Without a key no duration is remembered, so a later seek cannot hold one.
        lastDurationMs = if (connectionKey.isNullOrEmpty()) null else value
        return value
    }

    companion object {
        private const val MAX_HOLD_MS = 5_000L
    }
}
