/*
 * Gathers playback diagnostics only while enabled is set. beginStage returns an id that must later
 * go to endStage, which times the stage and counts and logs it when it is slow. Every message
 * passes through appendLog into a bounded queue, and a message is dropped rather than waited on
 * when rate limits or lock contention apply. State snapshots and counters live in shared volatile
 * or atomic fields, so any thread can call in. Times come from a monotonic millisecond clock.
 */
package unnamed

import java.util.ArrayDeque
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.locks.ReentrantLock
import kotlin.math.abs

object PerfTrace {
    /**
     * Open stages keyed by id, holding a label and a start time; beginStage keeps this at no more
     * than 32 entries.
     */
    val pendingStages = ConcurrentHashMap<Long, kotlin.Pair<String, Long>>()
    val nextStageId = AtomicLong(0L)
    val logQueue = ArrayDeque<String>()
    val logLock = ReentrantLock()
    /**
     * Long.MIN_VALUE means nothing has been logged yet, so the first call always passes the time
     * check.
     */
    val lastRateResetMs = AtomicLong(Long.MIN_VALUE)
    val lastReadAheadLogMs = AtomicLong(Long.MIN_VALUE)
    val playbackStateUpdatedMs = AtomicLong(0L)

    /**
     * -1 means no cached size has been recorded yet.
     */
    @Volatile
    var lastCachedBytes: Long = -1L

    @Volatile
    var playbackState: String = "unknown"

    @Volatile
    @set:JvmName("transportField")
    var transport: String = "unknown"

    @Volatile
    var enabled: Boolean = false

    val seekCount = AtomicLong(0L)
    val pauseCount = AtomicLong(0L)
    val slowStageCount = AtomicLong(0L)
    val maxSlowStageMs = AtomicLong(0L)
    val totalStages = AtomicInteger(0)

    @JvmStatic
    fun beginStage(stage: String): Long {
        // Returns 0 when disabled or full, and endStage ignores that id.
        if (!enabled || pendingStages.size >= 32) return 0L
        val stageId = nextStageId.incrementAndGet()
        pendingStages[stageId] = kotlin.Pair(
            "$stage threadId=${Thread.currentThread().id} main=${Thread.currentThread().name == "main"}",
            nowMs(),
        )
        return stageId
    }

    @JvmStatic
    fun endStage(stageId: Long) {
        if (stageId == 0L) return
        // Unknown ids are ignored, and so are ids that were already ended, so a second endStage
        // does nothing.
        val stage = pendingStages.remove(stageId) ?: return
        val elapsedMs = nowMs() - stage.second
        if (elapsedMs >= 250L && enabled) {
            slowStageCount.incrementAndGet()
            // CAS loop only raises the maximum: with max 300 and elapsed 400 it sets 400, and if
            // another thread stores 500 first, the loop exits.
            var currentMax = maxSlowStageMs.get()
            while (elapsedMs > currentMax) {
                if (maxSlowStageMs.compareAndSet(currentMax, elapsedMs)) break
                currentMax = maxSlowStageMs.get()
            }
            appendLog("slow stage=${stage.first} ms=$elapsedMs")
        }
    }

    @JvmStatic
    fun appendLog(message: String) {
        if (!enabled) return
        // "rate_reset" is logged at most once per second.
        if (message == "rate_reset") {
            val now = nowMs()
            val last = lastRateResetMs.get()
            if (last != Long.MIN_VALUE && now - last < 1000L) return
            // Losing the race means another thread just logged rate_reset, so this one is dropped.
            if (!lastRateResetMs.compareAndSet(last, now)) return
        }
        // A contended lock drops the message instead of blocking the caller.
        if (!logLock.tryLock()) return
        try {
            // Keeps at most 64 entries by evicting the oldest; each message is cut to 700
            // characters.
            if (logQueue.size >= 64) {
                logQueue.removeFirst()
            }
            logQueue.addLast("${nowMs()} ${message.take(700)}")
        } finally {
            logLock.unlock()
        }
    }

    fun recordPlaybackState(desiredRate: Long, rate: Long, read: Long, isPlaying: Boolean, duration: Boolean) {
        if (!enabled) return
        playbackStateUpdatedMs.set(nowMs())
        playbackState =
            "configured=$desiredRate actual=$rate queueMs=$read paused=$isPlaying buffering=$duration"
    }

    fun logReadAhead(bytesRemaining: Long, totalLength: Long, readAheadPosition: Long, totalBuffered: Long) {
        if (!enabled) return
        val now = nowMs()
        val last = lastReadAheadLogMs.get()
        // Logged at most every 10 s unless the cached size changed noticeably.
        val bufferAdvanced = (totalLength == 0L) != (lastCachedBytes == 0L) ||
                abs(totalLength - lastCachedBytes) >= 10_485_760L
        // Example: 20 MB cached before and 25 MB now within 10 s is skipped, while 31 MB, or a
        // change to or from zero, is logged.
        if (last != Long.MIN_VALUE && now - last < 10_000L && !bufferAdvanced) return
        if (!lastReadAheadLogMs.compareAndSet(last, now)) return
        lastCachedBytes = totalLength
        appendLog(
            "read_ahead offset=$bytesRemaining cachedBytes=$totalLength length=$readAheadPosition queueMs=$totalBuffered",
        )
    }

    @JvmStatic
    fun setTransport(transportType: String?) {
        // Matching ignores case; null or unrecognized values become "other", and both "file" and
        // "content" count as local.
        val normalizedTransport = transportType?.lowercase(Locale.ROOT)
        transport =
            when {
                normalizedTransport == "fncache" -> "FNCache"
                normalizedTransport == "fnmov" -> "FNMov"
                normalizedTransport == "file" || normalizedTransport == "content" -> "local"
                normalizedTransport == "https" -> "HTTPS"
                normalizedTransport == "http" -> "HTTP"
                else -> "other"
            }
        appendLog("transport=$transport")
    }

    /**
     * Based on nanoTime, so values only make sense as differences, not as wall-clock time.
     */
    fun nowMs(): Long = System.nanoTime() / 1_000_000L
}
