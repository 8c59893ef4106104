/*
 * Stateless helpers that turn the playback position and cache progress into a buffered duration, a
 * buffered percentage and a short time label.
 */
package com.lorviro.player.widget.media

import unnamed.ByteRange
import unnamed.RangeClamps
import unnamed.TextPadding

object FnCacheBufferDisplay {
    @JvmStatic
    fun durationMs(currentMs: Long, totalMs: Long, queuedMs: Long, snapshot: ByteRange?): Long {
        val rawQueuedMs = if (queuedMs < 0L) 0L else queuedMs
        if (rawQueuedMs <= 5_000L || totalMs <= 0L || snapshot == null || snapshot.length <= 0L) {
            return rawQueuedMs
        }
        val boundedCurrentMs = RangeClamps.clampLong(currentMs, 0L, totalMs)
        val remainingMs = totalMs - boundedCurrentMs
        val cacheAheadMs = totalMs * (
            RangeClamps.clampLong(snapshot.downloaded, 0L, snapshot.length).toDouble() / snapshot.length
            )
        return (rawQueuedMs + cacheAheadMs)
            .coerceAtMost(remainingMs.toDouble())
            .toLong()
    }

    @JvmStatic
    fun percentage(currentMs: Long, totalMs: Long, bufferedMs: Long): Int {
        if (totalMs <= 0L) return 0
        val boundedCurrentMs = RangeClamps.clampLong(currentMs, 0L, totalMs)
        val remainingMs = totalMs - boundedCurrentMs
        val boundedBufferedMs = RangeClamps.clampLong(bufferedMs, 0L, remainingMs)
        // Played time plus buffered time over the total; for example, 30 000 + 20 000 of 100 000
        // gives 50.
        val percent = ((boundedCurrentMs + boundedBufferedMs).toDouble() / totalMs * 100).toInt()
        return RangeClamps.clampInt(percent, 0, 100)
    }

    /**
     * For example, 3725 gives "1 h 2 m" plus the seconds part from pad, and 45 gives "45 s";
     * seconds are added after hours or minutes only when non-zero.
     */
    fun formatSeconds(seconds: Int): String {
        val totalSeconds = if (seconds < 0) 0 else seconds
        val hours = totalSeconds / 3600
        val minutes = totalSeconds % 3600 / 60
        val remainingSeconds = totalSeconds % 60

        return when {
            hours > 0 -> "$hours h $minutes m" + if (remainingSeconds > 0) TextPadding.pad(remainingSeconds, " ", " s") else ""
            minutes > 0 -> "$minutes m" + if (remainingSeconds > 0) TextPadding.pad(remainingSeconds, " ", " s") else ""
            else -> "$totalSeconds s"
        }
    }
}
