/*
 * Every two seconds after startReporting, samples main-thread delay, the slowest finished stage
 * and the oldest pending stage from PerfTrace, then builds a text report. triggerReport always
 * publishes the report as UTF-8 bytes in snapshotBytes, and calls the callback only when the app
 * is in the foreground, a threshold is crossed and triggerState allows it. When the FNCache
 * transport is active, a detailed snapshot is also cached and added to reports for up to six
 * seconds. recordObservation rate-limits one-line decision notes that go to AttrResolver and the
 * PerfTrace log.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.lorviro.tv.utils.ReportCallback
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.max

object FnCacheReporter {

    private const val TRIGGER_MAIN_DELAY_MS = 1000L
    private const val TRIGGER_SLOW_STAGE_MS = 1000L
    private const val TRIGGER_IN_FLIGHT_MS = 2000L
    private const val OBSERVATION_MAX_CHARS = 300

    private const val OBSERVATION_INTERVAL_MS = 30_000L
    private const val OBSERVATION_CHANGE_INTERVAL_MS = 5_000L
    private val mainHandler = Handler(Looper.getMainLooper())
    private val fnCacheStartMs = AtomicLong(0L)
    private val pendingDelayMs = AtomicLong(0L)

    private val triggerState = TriggerState().apply { lastMs = Long.MIN_VALUE }
    /**
     * A single worker thread, so scheduled triggerReport runs never overlap one another.
     */
    private val scheduler = Executors.newSingleThreadScheduledExecutor(
        NamedThreadFactory(2)
    )

    @Volatile
    @JvmField
    var snapshotBytes: ByteArray? = null
    /**
     * Measured on the elapsedRealtime clock, and Long.MIN_VALUE means no snapshot has been taken
     * yet.
     */
    private var snapshotTimeMs: Long = Long.MIN_VALUE
    private var snapshotText: String = ""

    @Volatile
    @JvmField
    var lastSnapshotMs: Long = Long.MIN_VALUE

    private var started = false

    private var lastObservationMs: Long = Long.MIN_VALUE
    private var lastDecision = ""
    @Synchronized
    fun startReporting(report: ReportCallback) {
        if (started) return
        started = true
        scheduler.scheduleWithFixedDelay({ triggerReport(report) }, 2L, 2L, TimeUnit.SECONDS)
    }

    @JvmStatic
    fun recordObservation(
        decision: String,
        detail: String
    ) {
        val nowMs = SystemClock.uptimeMillis()
        val last = lastObservationMs
        // A repeated decision is dropped for 30 s, and a changed one for 5 s. For example, the
        // same decision 12 s later is dropped, while a different decision 6 s later is recorded.
        if (last != Long.MIN_VALUE &&
            nowMs - last < OBSERVATION_INTERVAL_MS &&
            (decision == lastDecision || nowMs - lastObservationMs < OBSERVATION_CHANGE_INTERVAL_MS)
        ) {
            return
        }
        lastObservationMs = nowMs
        lastDecision = decision
        val observation = StringUtils.truncate(OBSERVATION_MAX_CHARS, "decision=$decision $detail")
        AttrResolver.observationText = observation
        PerfTrace.appendLog("bugly_observation $observation")
    }

    @JvmStatic
    fun triggerReport(callback: ReportCallback) {
        // When reporting is off, every measurement and the cached snapshot are cleared, so nothing
        // stale carries over once reporting is turned back on.
        if (!CloudConfig.reportEnabled) {
            snapshotBytes = null
            snapshotText = ""
            snapshotTimeMs = Long.MIN_VALUE
            fnCacheStartMs.set(0L)
            pendingDelayMs.set(0L)
            PerfTrace.maxSlowStageMs.getAndSet(0L)
            recordObservation("cloud_disabled", "")
            return
        }
        // elapsedRealtime is used for snapshot age and triggerState, and uptimeMillis for
        // main-thread delay.
        val nowMs = SystemClock.elapsedRealtime()
        val nowUptimeMs = SystemClock.uptimeMillis()
        val state = ActivityTracker.instance().state
        val startMs = if (state.foreground) fnCacheStartMs.get() else 0L
        if (!state.foreground) {
            fnCacheStartMs.set(0L)
            pendingDelayMs.set(0L)
        }
        // On a foreground tick with no post pending, a post to the main looper measures how long
        // it waits to run. Posted at uptime 10000 and run at 10300, it stores 300 ms for the next
        // tick to read.
        if (state.foreground && startMs == 0L && fnCacheStartMs.compareAndSet(0L, nowUptimeMs)) {
            mainHandler.post {
                pendingDelayMs.set(SystemClock.uptimeMillis() - nowUptimeMs)
                fnCacheStartMs.compareAndSet(nowUptimeMs, 0L)
            }
        }
        // Takes the larger of the posted-runnable wait and the uptime since fnCacheStartMs. With
        // startMs at 0 and a 300 ms wait, the result is 300.
        val mainDelayMs = max(
            pendingDelayMs.getAndSet(0L),
            if (startMs == 0L) 0L else nowUptimeMs - startMs
        )

        val running = PerfTrace.transport == "FNCache" && PerfTrace.totalStages.get() > 0
        // getAndSet clears the slow-stage maximum on every tick, even when FNCache is not active,
        // so old values never carry into a later tick.
        val slowStageMs = PerfTrace.maxSlowStageMs.getAndSet(0L).takeIf { running } ?: 0L

        // The age of the oldest pending stage, where each stage's second element is its start on
        // the PerfTrace.nowMs clock. No pending stages gives 0.
        val inFlightMs = if (running) {
            val monoMs = PerfTrace.nowMs()
            PerfTrace.pendingStages.values
                .maxOfOrNull { monoMs - (it.second as Number).toLong() }
                ?: 0L
        } else 0L

        if (running) {
            val monoMs = PerfTrace.nowMs()

            // tryLock keeps the scheduler thread from blocking on the log. When the lock is held,
            // the placeholder "events_busy" is used instead.
            val events = if (PerfTrace.logLock.tryLock()) {
                try {
                    PerfTrace.logQueue.joinToString("\n")
                } finally {
                    PerfTrace.logLock.unlock()
                }
            } else {
                "events_busy"
            }

            val activeDescription = buildString {
                appendLine("monoMs=$monoMs networkBytes=${PerfTrace.seekCount.get()} savedBytes=${PerfTrace.pauseCount.get()} slowCount=${PerfTrace.slowStageCount.get()} feedbackAgeMs=${if (PerfTrace.lastStateMs.get() == 0L) -1L else monoMs - PerfTrace.lastStateMs.get()} lastFeedback=${PerfTrace.playbackState} channel=${PerfTrace.transport} budgetMs=${PerfTrace.lastReportMs} configured=${PerfTrace.lastStartMs} actual=${PerfTrace.lastStallMs} demand=${PerfTrace.running}")
                val stages = PerfTrace.pendingStages.entries.joinToString("\n") { (operationId, stage) ->
                    val ageMs = monoMs - (stage.second as Number).toLong()
                    "ratio=-1 currentMs=-1 size=-1 mime=${PerfTrace.format(PerfTrace.networks[operationId])} model=${PerfTrace.format(PerfTrace.models[operationId])} operation=$operationId protocol=${stage.first} ageMs=$ageMs"
                }
                appendLine(stages)
                appendLine(events)
            }
            snapshotText = activeDescription
            snapshotTimeMs = nowMs
        }

        // A snapshot is included only while it is at most 6000 ms old. A snapshot taken at 100000
        // and read at 105000 is included, but read at 107000 it is left out.
        val snapshot = if (snapshotTimeMs != Long.MIN_VALUE && nowMs - snapshotTimeMs <= 6000L) {
            "fncacheSnapshotAgeMs=${nowMs - snapshotTimeMs}\n$snapshotText"
        } else ""
        val context = buildString {
            append("page=${state.page}")
            append(" foreground=${state.foreground}")
            append(" fncacheActive=$running")
            append(" mainDelayMs=$mainDelayMs")
            append(" slowMs=$slowStageMs")
            append(" inFlightMs=$inFlightMs")
            append('\n').append(snapshot)
        }

        // The report is stored even in the background or below threshold, so snapshotBytes always
        // holds the latest tick.
        val payload = StringUtils.truncate(12000, context)
        val payloadBytes = payload.toByteArray(Charsets.UTF_8)
        snapshotBytes = payloadBytes
        lastSnapshotMs = nowMs

        if (!state.foreground) {
            recordObservation("background", "")
            return
        }

        // Checks run in a fixed order: main delay, then pending-stage age, then slow stage. With
        // mainMs 1200 and inFlightMs 2500, the trigger is "main_delay".
        val trigger = when {
            mainDelayMs >= TRIGGER_MAIN_DELAY_MS -> "main_delay"
            inFlightMs >= TRIGGER_IN_FLIGHT_MS -> "fncache_operation_wait"
            slowStageMs >= TRIGGER_SLOW_STAGE_MS -> "fncache_slow_operation"
            else -> {
                recordObservation(
                    "below_threshold",
                    "mainMs=$mainDelayMs slowMs=$slowStageMs inFlightMs=$inFlightMs"
                )
                return
            }
        }

        // A non-null reason from triggerState blocks the call and is recorded as the decision.
        val blockedReason = triggerState.reason(nowMs, CloudConfig.reportEnabled)
        if (triggerState.reason(nowMs, CloudConfig.reportEnabled) != null) {
            recordObservation(
                blockedReason ?: "cloud_disabled",
                "trigger=$trigger mainMs=$mainDelayMs slowMs=$slowStageMs inFlightMs=$inFlightMs"
            )
            return
        }
        // count and lastMs are updated before the callback runs, so a callback that throws still
        // counts toward triggerState.
        triggerState.count++
        triggerState.lastMs = nowMs
        val startSubmitMs = SystemClock.uptimeMillis()
        AttrResolver.log(
            "stage=call trigger=$trigger mainMs=$mainDelayMs slowMs=$slowStageMs inFlightMs=$inFlightMs"
        )
        try {
            val result = callback.invoke(trigger, payload)
            AttrResolver.log(
                "stage=return trigger=$trigger sdkResult=$result elapsedMs=${SystemClock.uptimeMillis() - startSubmitMs}"
            )
        } catch (exception: Exception) {
            val error = StringUtils.truncate(
                OBSERVATION_MAX_CHARS,
                "stage=exception trigger=$trigger type=${exception.javaClass.simpleName} elapsedMs=${SystemClock.uptimeMillis() - startSubmitMs}"
            )
            AttrResolver.submitText = "atMs=${PerfTrace.nowMs()} $error"
            PerfTrace.appendLog("bugly_submit ${AttrResolver.submitText}")
        }
    }

}
