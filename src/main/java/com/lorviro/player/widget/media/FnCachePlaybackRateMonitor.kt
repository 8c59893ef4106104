/*
 * Samples an ijkplayer once a second on a shared background pool and feeds the position, buffered
 * durations, read-ahead range and frame rate to the stream session registered under the connection
 * string. bind starts one fixed-delay task per Session. The UI-thread callbacks (seek, buffering,
 * playbackState, playbackSpeed) swap the session's immutable State and invalidate its display
 * slot. A sample captures the State object, the slot ticket and the registry generation before
 * reading the player. It publishes only if all three are unchanged afterwards; otherwise it counts
 * the sample as rejected.
 */
package com.lorviro.player.widget.media

import android.os.SystemClock
import tv.danmaku.ijk.media.player.IjkMediaPlayer
import unnamed.ByteRange
import unnamed.CacheKeys
import unnamed.CacheSample
import unnamed.PlayCache
import unnamed.PerfTrace
import unnamed.StreamSessionRegistry
import unnamed.ThreadUtils
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.ThreadFactory
import java.util.concurrent.TimeUnit

/**
 * 每秒在后台线程采样一次 ijkplayer 的播放位置、缓存时长和输出帧率，
 * 并把结果反馈给对应的缓存流会话。
 */
class FnCachePlaybackRateMonitor {
    @Volatile
    private var session: Session? = null

    @Volatile
    private var speed = 1.0f

    /**
     * Any earlier session is always stopped first. A null or blank connection leaves the monitor
     * with no session. The first sample runs at once, and each later one starts one second after
     * the previous one ends, so samples of one session never overlap.
     */
    fun bind(player: IjkMediaPlayer?, connection: String?) {
        stop()
        if (player == null || connection == null || connection.isBlank()) return
        val current = Session(player, connection)
        session = current
        current.future = sampler.scheduleWithFixedDelay(
            { sample(current) },
            0L,
            1L,
            TimeUnit.SECONDS
        )
    }

    /**
     * A new State is created even if the value is unchanged, which voids any sample in flight. The
     * prefetcher is marked urgent whether buffering starts or ends, and notifyAll wakes threads
     * waiting on its lock.
     */
    fun buffering(value: Boolean) {
        val current = session ?: return
        current.state = State(current.state.paused, value)
        val stream = StreamSessionRegistry.sessions[current.connection] ?: return
        val prefetcher = stream.prefetcher ?: return
        synchronized(prefetcher.lock) {
            prefetcher.setUrgent(true)
            prefetcher.bufferingCount += 1L
            (prefetcher.lock as java.lang.Object).notifyAll()
        }
    }

    /**
     * Returns null when there is no session, when nothing has been published since the last
     * invalidate, or when the snapshot is older than five seconds.
     */
    fun displaySnapshot(): DisplaySnapshot? {
        val snapshot = session?.display?.value()
        return if (snapshot != null && snapshot.isFresh(SystemClock.elapsedRealtime())) snapshot else null
    }

    fun playbackSpeed(value: Float) {
        // NaN, infinite, zero and negative speeds fall back to 1, for example 0f becomes 1f. The
        // following seek() discards the snapshot taken at the old speed.
        speed = if (value.isFinite() && value > 0f) value else 1f
        seek()
    }

    fun playbackState(paused: Boolean) {
        val current = session ?: return
        // A repeated pause state returns here, so the registry only hears about real changes.
        if (current.state.paused == paused) return
        current.state = State(paused, current.state.buffering)
        StreamSessionRegistry.setPlaybackPaused(current.connection, paused)
    }

    fun seek() {
        val current = session ?: return
        // 换一个新的状态对象，让进行中的采样因状态变化而作废
        current.state = State(current.state.paused, current.state.buffering)
        current.display.invalidate()
    }

    /**
     * The session is cleared before the task is cancelled, so a sample already running fails its
     * identity checks. cancel(false) does not interrupt that sample.
     */
    fun stop() {
        val current = session
        session = null
        current?.future?.cancel(false)
        if (current != null) {
            StreamSessionRegistry.setPlaybackPaused(current.connection, true)
        }
    }

    fun videoRendered() {
        session?.videoRendered = true
    }

    /**
     * Rejections are only counted while tracing is enabled.
     */
    private fun rejected(current: Session, reason: String, costMs: Long) {
        if (!PerfTrace.enabled) return
        current.rejectedSamples += 1L
        val now = System.nanoTime()
        // 丢弃日志最多每 10 秒输出一次
        if (current.lastRejectionLogNs == Long.MIN_VALUE || now - current.lastRejectionLogNs >= 10_000_000_000L) {
            current.lastRejectionLogNs = now
            PerfTrace.appendLog(
                "feedback_discard reason=" + reason + " count=" + current.rejectedSamples +
                    " sampleCostMs=" + costMs
            )
        }
    }

    private fun sample(current: Session) {
        val trace = PerfTrace.beginStage("native_feedback")
        try {
            sampleOriginal(current)
        } finally {
            PerfTrace.endStage(trace)
        }
    }

    private fun sampleOriginal(current: Session) {
        // A task from a replaced session exits here without touching the player.
        if (session !== current) return
        // The anchor is announced once per monitor session, after the first frame is rendered. The
        // compareAndSet on the stream also limits it to once per stream across rebinds. The count
        // is changed under the lock, and the anchor update and wake-up run outside it.
        if (current.videoRendered && !current.prefetchAnchorAnnounced) {
            current.prefetchAnchorAnnounced = true
            val connection = current.connection
            val keyInfo = CacheKeys.parse(connection)
            if (keyInfo != null && !keyInfo.disabled) {
                try {
                    val stream = StreamSessionRegistry.sessions[connection]
                    if (stream != null && !stream.closed && stream.prefetchAnchorWoken.compareAndSet(false, true)) {
                        val prefetcher = stream.prefetcher
                        if (prefetcher != null) {
                            synchronized(prefetcher.lock) {
                                prefetcher.anchorCount += 1L
                            }
                            prefetcher.updateAnchor()
                            prefetcher.wakeUp()
                        }
                    }
                } catch (e: Exception) {
                    PlayCache.warn("fncache prefetch anchor wake failed type=" + e.javaClass.simpleName)
                }
            }
        }
        val state = current.state
        val ticket = current.display.ticket()
        val startNs = System.nanoTime()
        val generation = StreamSessionRegistry.getPlaybackPosition(current.connection)
        // A negative generation skips the sample without counting a rejection.
        if (generation < 0L) return
        try {
            val player = current.player
            if (!current.metadataRead) {
                // The flag is set before the reads, so a failed metadata read is never retried for
                // this session.
                current.metadataRead = true
                current.tracks = FnCachePlaybackTracks.fromTypes(
                    runCatching { player.trackInfo?.map { it.trackType }?.toIntArray() }.getOrNull()
                )
                val seekInterrupt = runCatching {
                    player.getLongProperty(FNCACHE_SEEK_INTERRUPT_PROPERTY)
                }.getOrDefault(0L)
                val pendingQuery = runCatching {
                    player.getLongProperty(FNCACHE_PENDING_QUERY_PROPERTY) == 1L
                }.getOrDefault(false)
                // The pending probe queries the player lazily on each call. It is only offered
                // when both capability properties report support.
                val seekPending: (() -> Boolean)? = if (seekInterrupt >= 1L && pendingQuery) {
                    { player.getLongProperty(FNCACHE_SEEK_PENDING_PROPERTY) == 1L }
                } else {
                    null
                }
                if (session === current) {
                    StreamSessionRegistry.setSeekInterruptSupported(current.connection, seekInterrupt >= 1L, seekPending)
                }
            }
            val position = player.currentPosition.coerceAtLeast(0L)
            val total = player.duration.coerceAtLeast(0L)
            val videoCached = player.videoCachedDuration.coerceAtLeast(0L)
            val audioCached = player.audioCachedDuration.coerceAtLeast(0L)
            val queued = minOf(videoCached, audioCached)
            val controlQueue = current.tracks.controlQueue(videoCached, audioCached)
            val readAhead = StreamSessionRegistry.getCachedByteRange(current.connection)
            // The frame rate is NaN unless video has rendered, playback is running and not
            // buffering, and the registry reports streaming.
            val fps = if (current.videoRendered && !state.paused && !state.buffering &&
                StreamSessionRegistry.isPrefetchRunning(current.connection)
            ) {
                player.videoOutputFramesPerSecond
            } else {
                Float.NaN
            }
            // 采样耗时超过 2 秒的结果不再可信
            val fastEnough = System.nanoTime() - startNs <= 2_000_000_000L
            // State is compared by identity, so any replacement by seek, buffering or pause
            // rejects the sample even if the flags are equal.
            if (fastEnough && session === current && current.state === state &&
                generation == StreamSessionRegistry.getPlaybackPosition(current.connection)
            ) {
                // The display slot can still refuse the snapshot if it was invalidated after the
                // ticket was read. The feed below does not depend on that result.
                if (current.display.publish(
                        ticket,
                        DisplaySnapshot(position, total, queued, readAhead, SystemClock.elapsedRealtime())
                    ) && readAhead != null
                ) {
                    PerfTrace.logReadAhead(readAhead.start, readAhead.end, readAhead.length, queued)
                }
                StreamSessionRegistry.updatePlaybackFeedback(
                    current.connection,
                    generation,
                    CacheSample(
                        controlQueue,
                        speed,
                        current.videoRendered && !state.paused,
                        state.paused,
                        state.buffering,
                        fps,
                        if (total > 0L && readAhead != null) readAhead.length.toDouble() / total * 1000 * speed else 0.0,
                        readAhead?.length ?: 0L,
                        total
                    )
                )
            } else {
                rejected(
                    current,
                    when {
                        session !== current -> "session_changed"
                        current.state !== state -> "state_changed"
                        !fastEnough -> "sample_too_slow"
                        else -> "generation_changed"
                    },
                    (System.nanoTime() - startNs) / 1_000_000L
                )
            }
        } catch (e: Exception) {
            rejected(current, "exception_" + e.javaClass.simpleName, (System.nanoTime() - startNs) / 1_000_000L)
        }
    }

    data class DisplaySnapshot(
        @JvmField val positionMs: Long,
        @JvmField val totalMs: Long,
        @JvmField val queuedMs: Long,
        @JvmField val readAhead: ByteRange?,
        @JvmField val atMs: Long
    ) {
        /**
         * The range is 0 to 5000 inclusive. With atMs 10000, a now of 15000 is fresh, while 15001,
         * or any now before 10000, is stale.
         */
        fun isFresh(nowMs: Long): Boolean = nowMs - atMs in 0L until 5001L
    }

    class Session(
        val player: IjkMediaPlayer,
        val connection: String
    ) {
        var future: ScheduledFuture<*>? = null
        var metadataRead = false
        var prefetchAnchorAnnounced = false
        var rejectedSamples = 0L
        /**
         * Written by the player callback and read by the sampler thread, so it is volatile.
         */
        @Volatile var videoRendered = false
        @Volatile var state = State()
        var lastRejectionLogNs = Long.MIN_VALUE
        var tracks = FnCachePlaybackTracks.fromTypes(null)
        val display = FnCacheSampleSlot<DisplaySnapshot>()
    }

    class State(val paused: Boolean = false, val buffering: Boolean = false)

    companion object {
        /** The sampler task's body, run for a monitor and its session by the task object (CallbackRunnable kind 0). */
        @JvmStatic
        fun sampleFromTask(monitor: FnCachePlaybackRateMonitor, session: Session) = monitor.sample(session)

        private const val FNCACHE_SEEK_INTERRUPT_PROPERTY = 20951
        private const val FNCACHE_SEEK_PENDING_PROPERTY = 20952
        private const val FNCACHE_PENDING_QUERY_PROPERTY = 20953

        private val sampler = ScheduledThreadPoolExecutor(
            2,
            ThreadFactory { runnable -> ThreadUtils.newThread(runnable, "FnCachePlaybackSnapshot") }
        ).apply {
            // Cancelled tasks are removed from the queue at once instead of waiting for their next
            // run time. The pool of two threads is shared by every monitor.
            removeOnCancelPolicy = true
        }
    }
}
