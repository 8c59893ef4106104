/*
 * Adapts a prefetch byte rate from playback and storage feedback. recordSample passes each sample
 * to adjust. adjust keeps a smoothed consumption estimate and a minimum-fps window. At most every
 * two seconds it turns stage stall times and the fps ratio against a learned reference into a
 * decision: raise, hold or lower rateBps, or cool down. beginStage and endStage bracket each
 * storage stage and fill the timing window that adjust reads and clears. Three cooldowns stop the
 * controller, and describe reports the inputs of the last decision.
 */
package unnamed

class PrefetchController(
    val totalBytes: Long,
    startedMs: Long,
) {
    val useConsumption: Boolean = true
    val startupTrace: TraceLogger = TraceLogger(1)

    @Volatile
    var collecting = false
    var phase = Phase.RUNNING
    /**
     * Starts at the smaller of totalBytes and 512 KiB. Later changes are halvings, steps down
     * toward a floor, or increases capped at totalBytes.
     */
    var rateBps = minOf(totalBytes, 524288L)
    var shadowMetricsStarted = false
    var failures = 0
    var severeFailures = 0
    var cooldownUntilMs = 0L
    var feedbackStarted = false
    /**
     * Time of the previous adjust call. A gap over 6 s while demand was active counts as stale
     * feedback.
     */
    var lastFeedbackMs = startedMs
    var lastDecisionMs = startedMs
    /**
     * fps readings are ignored until this time: 5 s at start, and 3 s after a probe, a speed
     * change or a reset.
     */
    var feedbackUntilMs = startedMs + 5000L
    var bufferHealthyMs = 0L
    var warns = 0
    var ioWindows = 0
    var bufferedHealthy = false
    var softIoHealthy = false
    /**
     * The fps reference only rises, and falls back to zero only when the playback speed changes.
     */
    var decisionRef = 0.0
    val decisionSamples = DoubleArray(3)
    var decisionSampleCount = 0
    var decisionSampleIndex = 0
    var activePlaybackSpeedBeforeDecision = 1f
    var lastWriteMs = 0.0
    var lastReadMs = 0.0
    var lastReclaimMs = 0.0
    var lastFps = Float.NaN
    var lastMeanMs = 0.0
    var lastWrites = 0
    var lastIoRecent = false
    var lastValidFps = false
    var lastFpsRatio = 1.0
    var lastSeverity = 0
    var healthyMs = 0L
    var needHealthyMs = 0L
    var inflightMs = 0L
    var inflightStage = "none"
    var lastWriteStage = "none"
    var fpsMin = Float.NaN

    /**
     * recordSample bumps this on meaningful changes. It is volatile, so other threads can poll it
     * without the lock.
     */
    @Volatile
    var stateVersion = 0L
    var decisionConsumption = 0.0
    var lastWriteEndNs = 0L
    var writes = 0
    var writeTotalNs = 0L
    /**
     * These hold the longest single write, read and reclaim stage of the current window, in ns.
     * Each decision or window reset clears them.
     */
    var writeWindowNs = 0L
    var readWindowNs = 0L
    var reclaimWindowNs = 0L
    /**
     * Start of the current window in ns. endStage drops stages begun before it, so a stall is not
     * carried across a reset.
     */
    var windowStartNs = 0L
    /**
     * Floor that warning-driven reductions will not go below while the buffer is healthy; 0 means
     * no floor.
     */
    var protectedRateBps = 0L
    /**
     * Start of an unfinished write or read stage, or 0. adjust counts the time since then as an
     * in-flight stall.
     */
    var writeStartNs = 0L
    var readStartNs = 0L
    var demandActive = false
    var probing = false
    var reason = "startup"

    fun adjust(
        nowMs: Long,
        sample: CacheSample,
        activeProgress: Boolean,
    ) {
        val deltaMs = nowMs - lastFeedbackMs
        val wasStarted = feedbackStarted
        // Stale only when the previous call had demand, so an idle gap of any length is not a
        // stall.
        val stale = wasStarted && demandActive && deltaMs > 6000L
        if (!wasStarted) PrefetchLog.appendLog("adaptive_feedback_first startupDelayMs=$deltaMs stale=false")
        feedbackStarted = true
        lastFeedbackMs = nowMs
        val decisionDemand = activeProgress && sample.writeLoopActive && !sample.sourceFailure && !sample.maintenanceHold
        demandActive = decisionDemand
        val currentPhase = phase
        if (currentPhase == Phase.STOPPED) {
            collecting = false
            return
        }
        // Once the cooldown has expired and demand is back, this restarts as a probe. The rate is
        // capped at 256 KiB, the window is fresh, and fps counts only after 3 s.
        if (currentPhase == Phase.COOLDOWN) {
            if (nowMs < cooldownUntilMs || !decisionDemand) {
                collecting = false
                return
            }
            phase = Phase.RUNNING
            probing = true
            rateBps = minOf(totalBytes, minOf(rateBps, 262144L))
            feedbackUntilMs = nowMs + 3000L
            windowStartNs = nowMs * 1_000_000L
            writes = 0
            writeTotalNs = 0L
            writeWindowNs = 0L
            readWindowNs = 0L
            reclaimWindowNs = 0L
            fpsMin = Float.NaN
            reason = "probe"
        }
        // Idle samples clear the window and move lastDecisionMs forward, so the next decision
        // needs two seconds of active demand.
        if (!demandActive) {
            collecting = false
            bufferHealthyMs = 0L
            warns = 0
            ioWindows = 0
            lastDecisionMs = nowMs
            windowStartNs = nowMs * 1_000_000L
            writes = 0
            writeTotalNs = 0L
            writeWindowNs = 0L
            readWindowNs = 0L
            reclaimWindowNs = 0L
            fpsMin = Float.NaN
            reason = "idle"
            return
        }
        // Runs once, on the first demanded sample. The startup rate is the 512 KiB default,
        // limited to 1.25 times the estimated consumption; for example, an estimate of 200000 B/s
        // gives 250000.
        if (!shadowMetricsStarted) {
            shadowMetricsStarted = true
            val estimate = sample.leadEstimatedCompletionBps
            val estimateAccepted = estimate.isFinite() && estimate > 0.0
            var initialRate = minOf(totalBytes, 524288L)
            if (useConsumption && estimateAccepted) {
                initialRate =
                    minOf(
                        initialRate.toDouble(),
                        estimate * 1.25,
                    ).toLong().coerceAtLeast(1L)
            }
            rateBps = initialRate
            startupTrace.invoke(
                "prefetch_startup mode=${if (useConsumption) "consumption" else "legacy"} " +
                    "reason=${if (!useConsumption) {
                        "comparison"
                    } else if (estimateAccepted) {
                        "estimate"
                    } else {
                        "invalid_estimate"
                    }} " +
                    "sourceBytes=${sample.targetLeadEndByte} durationMs=${sample.targetLeadDurationMs} " +
                    "speed=${sample.playbackSpeed} estimateBps=$estimate multiplier=1.25 " +
                    "ceilingBps=$totalBytes startupBps=$initialRate",
            )
        }
        collecting = true
        if (stale) {
            PrefetchLog.appendLog("adaptive_feedback_gap gapMs=$deltaMs action=cooldown")
            enterCooldown(nowMs, "stale_feedback")
            return
        }
        if (sample.playbackSpeed.isFinite() && sample.playbackSpeed > 0f && sample.playbackSpeed != activePlaybackSpeedBeforeDecision) {
            // A speed change invalidates the fps reference.
            activePlaybackSpeedBeforeDecision = sample.playbackSpeed
            decisionRef = 0.0
            decisionSampleCount = 0
            decisionSampleIndex = 0
            fpsMin = Float.NaN
            feedbackUntilMs = nowMs + 3000L
            bufferHealthyMs = 0L
        }
        if (sample.leadEstimatedCompletionBps.isFinite() && sample.leadEstimatedCompletionBps > 0.0) {
            // Exponential average with a 20% weight on the new sample: an old value of 100000 and
            // a sample of 200000 give 120000. The first valid sample seeds it directly.
            decisionConsumption =
                if (decisionConsumption == 0.0) {
                    sample.leadEstimatedCompletionBps
                } else {
                    sample.leadEstimatedCompletionBps * 0.2 + decisionConsumption * 0.8
                }
        }
        if (nowMs >= feedbackUntilMs && sample.fps.isFinite() && sample.fps >= 0f) {
            fpsMin = if (fpsMin.isNaN()) sample.fps else minOf(fpsMin, sample.fps)
        }
        val elapsed = nowMs - lastDecisionMs
        // Decisions happen at most every 2 s. windowMs is capped at 2.5 s so a long gap does not
        // count as extra healthy time.
        if (elapsed < 2000L) return
        val windowMs = elapsed.coerceAtMost(2500L)
        lastDecisionMs = nowMs
        // A stage still running counts from its start to now, so a hung write shows up before
        // endStage runs.
        val inflightWriteNs = writeStartNs.takeIf { it > 0L }?.let { (nowMs * 1_000_000L - it).coerceAtLeast(0L) } ?: 0L
        val inflightReadNs = readStartNs.takeIf { it > 0L }?.let { (nowMs * 1_000_000L - it).coerceAtLeast(0L) } ?: 0L
        val writeMs = maxOf(writeWindowNs, inflightWriteNs).toDouble() / 1_000_000.0
        val readMs = maxOf(readWindowNs, inflightReadNs).toDouble() / 1_000_000.0
        val reclaimMs = reclaimWindowNs.toDouble() / 1_000_000.0
        val meanMs = if (writes > 0) writeTotalNs.toDouble() / 1_000_000.0 / writes else 0.0
        val ioRecent =
            if (writes > 0) {
                true
            } else {
                // With no writes in this window, I/O still counts as recent if the last write
                // ended within 6 s.
                lastWriteEndNs > 0L && (nowMs * 1_000_000L - lastWriteEndNs) in 0L..6_000_000_000L
            }
        val fps = fpsMin.toDouble()
        // An fps of 0 is valid only once a reference exists; without a reference, fpsRatio stays
        // 1.0.
        val validFps = fps.isFinite() && fps >= 0.0 && (fps > 0.0 || decisionRef > 0.0) && nowMs >= feedbackUntilMs
        lastWriteMs = writeMs
        lastReadMs = readMs
        lastReclaimMs = reclaimMs
        lastFps = fpsMin
        // Example: fps 27 against a reference of 30 gives a ratio of 0.9. That is neither low
        // (below 0.5) nor high (below 0.8), and it just meets the 0.9 that bufferHealthy needs.
        val fpsRatio = if (validFps && decisionRef > 0.0) fps / decisionRef else 1.0
        val bufferLow = validFps && fpsRatio < 0.5
        val bufferHigh = validFps && fpsRatio < 0.8
        // Thresholds in ms of the longest single stage this window: severe is 1000/250/1000 for
        // write/read/reclaim, warning 250/50/250, and light 100/20/100 or a mean write of 35 ms.
        val ioSevereDemand =
            writeMs >= 1000.0 ||
                readMs >= 250.0 ||
                reclaimMs >= 1000.0
        val ioWarning =
            writeMs >= 250.0 ||
                readMs >= 50.0 ||
                reclaimMs >= 250.0
        // This forces a cooldown even when the buffer is healthy: any stage in flight for 1 s, or
        // any stall of 2 s.
        val ioSevereRead =
            maxOf(inflightWriteNs, inflightReadNs) >= 1_000_000_000L ||
                writeMs >= 2000.0 ||
                readMs >= 2000.0 ||
                reclaimMs >= 2000.0
        val bufferHealthy = validFps && decisionRef > 0.0 && fpsRatio >= 0.9 && sample.leadDurationMs >= 5000L
        bufferedHealthy = bufferHealthy
        val healthyIo =
            bufferHealthy &&
                fpsRatio >= 0.95 &&
                sample.leadDurationMs >= 10000L &&
                !probing
        softIoHealthy = healthyIo
        // A floor of 1.25 times consumption, never above the current rate or totalBytes. For
        // example, consumption 400000 with a rate of 600000 gives 500000.
        protectedRateBps =
            if (bufferHealthy &&
                sample.leadDurationMs >= 10000L &&
                decisionConsumption > 0.0 &&
                !probing
            ) {
                rateBps.coerceAtMost(decisionConsumption
                    .times(1.25)
                    .coerceIn(1.0, Long.MAX_VALUE.toDouble())
                    .toLong(),).coerceAtMost(totalBytes)
            } else {
                0L
            }

        val ioSevere = ioSevereDemand || bufferLow
        val ioMedium = ioWarning || bufferHigh
        val ioLight =
            writeMs >= 100.0 ||
                readMs >= 20.0 ||
                reclaimMs >= 100.0 ||
                meanMs >= 35.0
        lastMeanMs = meanMs
        lastWrites = writes
        lastIoRecent = ioRecent
        lastValidFps = validFps
        lastFpsRatio = fpsRatio
        // lastSeverity and the fields set up to the reference update feed only describe.
        lastSeverity =
            if (ioSevere) {
                3
            } else if (ioMedium) {
                2
            } else if (ioLight) {
                1
            } else {
                0
            }
        healthyMs = bufferHealthyMs
        needHealthyMs = 0L
        inflightMs = maxOf(inflightWriteNs, inflightReadNs) / 1_000_000L
        inflightStage =
            if (inflightReadNs > inflightWriteNs) {
                "read"
            } else if (inflightWriteNs > 0L) {
                lastWriteStage
            } else {
                "none"
            }
        if (validFps && fps > 0.0) {
            // The fps reference is the middle of three samples that lie within 15% of each other.
            decisionSamples[decisionSampleIndex] = fps
            decisionSampleIndex = (decisionSampleIndex + 1) % decisionSamples.size
            decisionSampleCount = minOf(decisionSampleCount + 1, decisionSamples.size)
            if (decisionSampleCount == decisionSamples.size) {
                val low = minOf(decisionSamples[0], decisionSamples[1], decisionSamples[2])
                val high = maxOf(decisionSamples[0], decisionSamples[1], decisionSamples[2])
                val middle = decisionSamples[0] + decisionSamples[1] + decisionSamples[2] - low - high
                // Example: samples 30, 29 and 31 lie within 15% (31 ≤ 33.35), so the reference
                // becomes at least 30. A wider spread leaves it unchanged.
                if (high <= low * 1.15) {
                    decisionRef = maxOf(decisionRef, middle)
                }
            }
        }
        // The window is cleared before the ladder below, so every return path starts the next
        // window empty.
        writes = 0
        writeTotalNs = 0L
        writeWindowNs = 0L
        readWindowNs = 0L
        reclaimWindowNs = 0L
        fpsMin = Float.NaN
        // First match wins. Severe pressure or an fps ratio under 0.5 cools down, and a ratio
        // under 0.8 halves the rate. A quiet window may raise the rate; warnings lower or hold it.
        if (ioSevereRead || (ioSevereDemand && !bufferHealthy) || bufferLow) {
            enterCooldown(nowMs, "severe_pressure")
            return
        }
        if (bufferHigh) {
            bufferHealthyMs = 0L
            warns = 0
            ioWindows = 0
            // Only a rate above 64 KiB, outside probing, is halved; otherwise the pressure ends in
            // a cooldown.
            if (!probing && rateBps > 65536L) {
                rateBps = (rateBps / 2).coerceAtLeast(1L)
                reason = "reduce"
                return
            }
            enterCooldown(nowMs, "persistent_pressure")
            return
        }
        if (!ioWarning && !ioLight) {
            warns = 0
            ioWindows = 0
            // An increase needs recent writes, an fps reference, at least 3 s of lead and a
            // consumption estimate; otherwise the healthy streak restarts.
            if (!ioRecent || !validFps || decisionRef <= 0.0 || sample.leadDurationMs < 3000L ||
                decisionConsumption <= 0.0
            ) {
                bufferHealthyMs = 0L
                reason = "observe"
                return
            }
            bufferHealthyMs += windowMs
            // The upper bound is four times consumption, within totalBytes. A rate above it is cut
            // straight down to it.
            val consumptionEndCap =
                decisionConsumption
                    .times(4)
                    .coerceIn(1.0, Long.MAX_VALUE.toDouble())
                    .toLong()
                    .coerceAtMost(totalBytes)
            val currentRate = rateBps
            if (currentRate > consumptionEndCap) {
                rateBps = consumptionEndCap
                bufferHealthyMs = 0L
                reason = "consumption_cap"
                return
            }
            // Risky states need 20 s of healthy windows instead of 8 s: probing, any earlier
            // failure, or a rate already at twice consumption or three quarters of totalBytes.
            val requiredHealthyMs =
                if (probing || failures > 0 || currentRate.toDouble() >= decisionConsumption * 2 || currentRate.toDouble() >= totalBytes * 0.75) {
                    20000L
                } else {
                    8000L
                }
            healthyMs = bufferHealthyMs
            needHealthyMs = requiredHealthyMs
            if (bufferHealthyMs < requiredHealthyMs) {
                reason = "healthy_hold"
                return
            }
            // Steps up by a quarter, at least 16 KiB, capped at the consumption cap: 200000
            // becomes 250000 and 40000 becomes 56384. A successful step ends probing.
            rateBps =
                minOf(
                    consumptionEndCap,
                    maxOf(16384L, currentRate / 4) + currentRate,
                )
            bufferHealthyMs = 0L
            probing = false
            reason = "healthy_increase"
            return
        }
        // Only warning or light I/O reaches this point. warns counts such windows up to 2.
        // ioWindows counts consecutive warning windows up to 4 and resets on a light-only window.
        bufferHealthyMs = 0L
        warns = (warns + 1).coerceAtMost(2)
        ioWindows = if (ioWarning) (ioWindows + 1).coerceAtMost(4) else 0
        // A warning reduces the rate at once when the buffer is not healthy. With a healthy buffer
        // it waits for 2 consecutive warning windows, or 3 when I/O is also soft-healthy.
        if (ioWarning && (!bufferHealthy || ioWindows >= (if (healthyIo) 3 else 2))) {
            // After four warning windows the consumption floor no longer protects the rate.
            val protectedFloor = if (ioWindows >= 4) 0L else protectedRateBps
            if (!probing && (rateBps > 65536L || protectedFloor != 0L)) {
                val reduced =
                    maxOf(
                        if (healthyIo && ioWindows < 4) rateBps - maxOf(1L, rateBps / 5) else rateBps / 2,
                        protectedFloor,
                    ).coerceAtLeast(1L)
                reason = if (reduced == rateBps) "hold_consumption" else "reduce"
                rateBps = reduced
                warns = 0
                return
            }
            enterCooldown(nowMs, "persistent_pressure")
            return
        }
        if (!ioWarning && healthyIo) {
            reason = "hold_warning"
            return
        }
        // After two light-or-warning windows, a light window halves the rate down to the floor.
        if (!ioWarning && warns >= 2 && !probing && rateBps > 65536L) {
            val reduced = maxOf(rateBps / 2, protectedRateBps).coerceAtLeast(1L)
            reason = if (reduced == rateBps) "hold_consumption" else "reduce"
            rateBps = reduced
            warns = 0
            return
        }
        reason = if (ioWarning) "hold_io_pressure" else "hold_warning"
    }

    @Synchronized
    fun beginStage(
        nowNs: Long,
        stage: String,
    ): Long {
        // Returns 0 when not collecting; endStage treats a start of 0 as untracked.
        if (!collecting) return 0L
        if (stage == "read") {
            readStartNs = nowNs
        } else {
            writeStartNs = nowNs
            lastWriteStage = stage
        }
        return nowNs
    }

    @Synchronized
    fun describe(nowMs: Long): String =
        "phase=$phase reason=$reason rate=$rateBps failures=$failures probe=$probing " +
            "collect=$collecting demand=$demandActive ioWindows=$ioWindows bufferedHealthy=$bufferedHealthy " +
            "softIoHealthy=$softIoHealthy protectedBps=$protectedRateBps consumption=${decisionConsumption.toLong()} " +
            "fpsRef=${decisionRef.toFloat()} fps=$lastFps ratio=${lastFpsRatio.toFloat()} " +
            "validFps=$lastValidFps writeMs=${lastWriteMs.toLong()} " +
            "readMs=${lastReadMs.toLong()} reclaimMs=${lastReclaimMs.toLong()} " +
            "meanMs=${lastMeanMs.toLong()} writes=$lastWrites ioRecent=$lastIoRecent " +
            "severity=$lastSeverity inflightMs=$inflightMs inflightStage=$inflightStage " +
            "healthyMs=$healthyMs needHealthyMs=$needHealthyMs warns=$warns " +
            "cooldownMs=${if (phase == Phase.COOLDOWN) (cooldownUntilMs - nowMs).coerceAtLeast(0L) else 0L} " +
            "evalAgeMs=${nowMs - lastDecisionMs}"

    @Synchronized
    fun endStage(
        stage: String,
        startedAtNs: Long,
        nowNs: Long,
        succeeded: Boolean,
        countedMutation: Boolean,
    ) {
        // The in-flight marker clears only when the token matches, so an older overlapping stage
        // cannot clear a newer one's start.
        if (stage == "read" && readStartNs == startedAtNs) readStartNs = 0L
        if (stage != "read" && writeStartNs == startedAtNs) writeStartNs = 0L
        if (!collecting || startedAtNs <= 0L || startedAtNs < windowStartNs) return
        val elapsedNs = (nowNs - startedAtNs).coerceAtLeast(0L)
        if (!succeeded) {
            // A failed stage counts as a one-second write stall.
            writeWindowNs = maxOf(writeWindowNs, 1_000_000_000L)
            return
        }
        // Without countedMutation, only the failure case above is recorded.
        if (!countedMutation) return
        if (stage == "read") {
            readWindowNs = maxOf(readWindowNs, elapsedNs)
        } else if (stage == "reclaim") {
            reclaimWindowNs = maxOf(reclaimWindowNs, elapsedNs)
        } else {
            lastWriteEndNs = nowNs
            writes = (writes + 1).coerceAtMost(1_000_000)
            // Each write counts at most 60 s and the total at most 60000 s, which keeps the sum in
            // range.
            writeTotalNs =
                (writeTotalNs + elapsedNs.coerceAtMost(60_000_000_000L))
                    .coerceAtMost(60_000_000_000_000L)
            writeWindowNs = maxOf(writeWindowNs, elapsedNs)
        }
    }

    @Synchronized
    fun recordSample(
        nowMs: Long,
        value: CacheSample,
        activeProgress: Boolean,
    ) {
        val previousRate = rateBps
        val previousPhase = phase
        val previousReason = reason
        adjust(nowMs, value, activeProgress)
        // A change of rate or phase always bumps the version. The two hold reasons bump it only on
        // entry, not on repeats.
        if (previousRate != rateBps || previousPhase != phase || reason == "hold_io_pressure" && previousReason != reason ||
            reason == "hold_consumption" && previousReason != reason) {
            stateVersion++
        }
    }

    @Synchronized
    fun reset(nowMs: Long) {
        // Clears measurements and starts a new 3 s fps grace period, but keeps phase, rate,
        // failures, consumption and the fps reference.
        collecting = false
        demandActive = false
        feedbackUntilMs = nowMs + 3000L
        bufferHealthyMs = 0L
        warns = 0
        ioWindows = 0
        lastWriteEndNs = 0L
        windowStartNs = nowMs * 1_000_000L
        writes = 0
        writeTotalNs = 0L
        writeWindowNs = 0L
        readWindowNs = 0L
        reclaimWindowNs = 0L
        fpsMin = Float.NaN
    }

    /**
     * Not synchronized itself; reached through recordSample, it runs under the instance lock. The
     * third failure of any kind stops the controller. The cooldown lasts 10 s after the first
     * failure and 30 s after later ones, and each entry halves the rate.
     */
    fun enterCooldown(
        nowMs: Long,
        reason: String,
    ) {
        failures++
        if (reason == "severe_pressure" || reason == "persistent_pressure") severeFailures++
        phase =
            if (failures >= 3) {
                Phase.STOPPED
            } else {
                Phase.COOLDOWN
            }
        cooldownUntilMs =
            nowMs +
                if (failures == 1) {
                    10000L
                } else {
                    30000L
                }
        rateBps = (rateBps / 2).coerceAtLeast(1L)
        collecting = false
        bufferHealthyMs = 0L
        warns = 0
        ioWindows = 0
        this.reason = reason
        windowStartNs = nowMs * 1_000_000L
        writes = 0
        writeTotalNs = 0L
        writeWindowNs = 0L
        readWindowNs = 0L
        reclaimWindowNs = 0L
        fpsMin = Float.NaN
    }

    @Synchronized
    fun isStopped(): Boolean = phase == Phase.STOPPED
}
