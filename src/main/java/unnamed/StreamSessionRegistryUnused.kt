/*
 * The first commit's StreamSessionRegistry members that work on a session's track (seek, announced
 * seek, pause, playback feedback, seek-interrupt capability, playback position, cached byte range,
 * cached response, prefetch state). The track type they read is written nowhere here: the tree's
 * FnCacheSession (CacheKeyInfo) has no track, idle, fetchMode or workers and no restartFetch, and
 * the track's lock, refillMonitor, clock, rangeSource, generation, prefetch and stats exist nowhere,
 * nor StringUtil and FetchMode. The built registry (wake, announceSeek, setPlaybackPaused...) works
 * on trackless sessions. Below, the first commit's own header. Kept out of the build (see the README).
 */
package unnamed

/*
 * Keeps FnCache sessions and last-access times per connectionKey. It routes player signals (seek,
 * announced seek, pause, playback feedback, seek-interrupt capability) to the session's track, or
 * to the session itself when it has no track. Queries for playback position and cached byte range
 * read track state under the track's lock. After ensureCleanupScheduled, one scheduled thread runs
 * cleanupIdle every 30 seconds, and the schedule cancels itself once both maps are empty. Session
 * fields are guarded by session.stateLock and track fields by track.lock; the registry's own lock
 * guards only cleanupTask.
 */
object StreamSessionRegistry {
    /** Seek durch den Nutzer: Seek-Zeitpunkt merken und den Download neu ausrichten. */
    @JvmStatic
    fun onUserSeek(key: String?) {
        // Null or blank keys and unknown keys are ignored without any effect.
        if (key == null || StringUtil.isBlank(key)) return
        val session = sessions[key] ?: return
        val target = session.track
        // A track handles the seek itself, and the seek time is stored before the call is
        // delegated to it.
        if (target != null) {
            session.lastSeekMs.set(System.currentTimeMillis())
            target.onUserSeek()
            return
        }
        // Without a track, the session restarts its own fetch, but only while it is open, not idle
        // and active; close() in cleanupIdle takes the same stateLock, so it cannot interleave
        // with this check.
        synchronized(session.stateLock) {
            if (!session.closed && !session.idle && session.isActive()) {
                session.lastSeekMs.set(System.currentTimeMillis())
                session.seekPosition = -1L
                FnCacheSession.restartFetch(session)
            }
        }
    }

    /**
     * Angekündigter Seek: im fetchFirst-Modus nur laufende Fetches ohne empfangene Bytes
     * abbrechen, sonst alle Fetches der Session.
     */
    @JvmStatic
    fun onSeekAnnounced(key: String?) {
        // Unlike onUserSeek, this method never writes lastSeekMs; it only reads it.
        if (key == null || StringUtil.isBlank(key)) return
        val session = sessions[key] ?: return
        val target = session.track
        if (target != null) {
            target.onSeekAnnounced()
            return
        }
        synchronized(session.stateLock) {
            // Nothing is aborted while lastSeekMs is still 0.
            if (!session.closed && !session.idle && session.isActive() && session.lastSeekMs.get() != 0L) {
                if (session.fetchMode == FetchMode.FETCH_FIRST) {
                    // Workers that have already received bytes keep running, and the loop iterates
                    // over the filtered copy rather than over session.workers.
                    val idleWorkers = session.workers.filter { it.isRunning() && it.receivedBytes <= 0L }
                    for (worker in idleWorkers) {
                        worker.abort(-1L, "user_seek_announced")
                    }
                } else {
                    session.abortFetches("user_seek_announced")
                }
            }
        }
    }

    /** Playback-Pause setzen und wartende Threads wecken. */
    @JvmStatic
    fun setPlaybackPaused(connectionKey: String, paused: Boolean) {
        // Only sessions with a track react to pause; trackless sessions ignore it.
        val session = sessions[connectionKey] ?: return
        val target = session.track ?: return
        synchronized(target.lock) {
            val refillRunner = target.refillMonitor
            if (refillRunner != null) {
                val now = target.clock()
                refillRunner.paused = paused
                // Pausing ends any refill in progress at the track's clock with the reason
                // "paused"; resuming only clears the flag.
                if (paused) refillRunner.finishRefill(now, "paused")
            }
            target.refreshState(true)
            // Every change increments version, and notifyAll wakes every thread waiting on
            // target.lock.
            target.version++
            (target.lock as Object).notifyAll()
        }
    }

    /** Aktuelle Playback-Position des laufenden Downloads, `-1` ohne Download für den Key. */
    @JvmStatic
    fun getPlaybackPosition(key: String?): Long {
        // The result is -1 for a null key, an unknown key, a closed session, a missing track or a
        // stopped track.
        if (key == null) return -1L
        val session = sessions[key] ?: return -1L
        if (session.closed) return -1L
        val target = session.track ?: return -1L
        synchronized(target.lock) {
            return if (target.stopped) -1L else target.playbackPosition
        }
    }

    /**
     * Ab der Download-Basis zusammenhängend gecachte Bytes. Die Blockranges werden außerhalb
     * des Locks gelesen; hat sich die Generation inzwischen geändert, gibt es keine Auskunft.
     */
    @JvmStatic
    fun getCachedByteRange(key: String?): ByteRange? {
        if (key == null) return null
        val session = sessions[key] ?: return null
        if (session.closed) return null
        val target = session.track ?: return null

        val localSource =
            target.rangeSource
        // A track with its own range source answers from it and skips the shared block ranges.
        if (localSource != null) return localSource.cachedRange()
        val generation: Long
        // Only the generation is captured here, and getBlockRanges then runs without target.lock.
        // The second locked block returns null if the generation changed in between or the track
        // stopped or finished.
        synchronized(target.lock) {
            if (target.stopped || target.finished || target.size <= 0L) return null
            generation = target.generation
        }
        val shared =
            target.pair.first.getBlockRanges(target.pair.second.url)
        var result: ByteRange? = null
        synchronized(target.lock) {
            if (!target.stopped && !target.finished && target.generation == generation) {
                val base = target.readAhead
                val size = target.size
                if (base >= 0L && size > 0L) {
                    // A base beyond size is clamped to size, which makes cached negative before
                    // the clamp at the end.
                    var end = if (base > size) size else base
                    if (base < size) {
                        // Sortierte Ranges ablaufen, solange sie lückenlos an `end` anschließen.
                        for (range in shared) {
                            val rangeEnd = range.end
                            if (rangeEnd > end) {
                                if (range.start > end) break
                                end = if (rangeEnd > size) size else rangeEnd
                                if (end == size) break
                            }
                        }
                    }
                    val cached = end - base
                    // The cached count is clamped at 0, which covers the case where base is larger
                    // than size.
                    result = ByteRange(base, size, if (cached < 0L) 0L else cached)
                }
            }
        }
        return result
    }

    /** Kopie der vollständig gecachten Response eines Keys, `null` bei unvollständigem Eintrag. */
    @JvmStatic
    fun getCachedResponseSnapshot(key: String?): FnCacheRequestSnapshot? {
        val entry =
            CacheStore.get(key) ?: return null
        // An incomplete entry yields null even when it holds a response.
        val response = (if (entry.incomplete) null else entry.response) ?: return null
        // The result is a copy of the response whose items come from CollectionUtil.snapshot.
        return response.copy(items = CollectionUtil.snapshot(response.items))
    }

    /** Seek-Interrupt-Fähigkeit des Players setzen; die ausstehende Prüfung gilt nur bei Unterstützung. */
    @JvmStatic
    fun setSeekInterruptSupported(key: String?, supported: Boolean, pendingCheck: SwitchedAction?) {
        if (key == null) return
        val registered =
            sessions[key] ?: return
        val target = registered.track ?: return
        val madeCheck: Boolean
        synchronized(target.lock) {
            target.seekInterruptSupported = supported
            // The pending check is stored only when the player supports seek interrupts; otherwise
            // any stored check is cleared.
            target.pendingSeekCheck = if (supported) pendingCheck else null
            // madeCheck reports whether a check was passed in, even when it was dropped because
            // support is false.
            madeCheck = pendingCheck != null
        }
        PerfTrace.appendLog("seek_interrupt_capability supported=$supported pendingCheck=$madeCheck")
    }

    /** Playback-Feedback des Players für die aktuelle Position übernehmen. */
    @JvmStatic
    fun updatePlaybackFeedback(connectionKey: String, expectedPosition: Long, feedback: CacheSample) {
        val session = sessions[connectionKey] ?: return
        if (session.closed) return
        val target = session.track ?: return
        var logLine: String? = null
        synchronized(target.lock) {
            // Feedback is dropped when its expected position differs from the track's current
            // position, or when the track has stopped.
            if (target.stopped || expectedPosition != target.playbackPosition) return
            val now = target.clock()
            target.lastFeedback = feedback
            target.feedbackTime = now
            val refill = target.refillMonitor
            refill?.recordFeedback(feedback, now)
            // In dynamic mode only the playback state is recorded, with 0 for target bytes and
            // active count; there is no refill decision, no wakeup and no log line.
            if (target.dynamicEnabled) {
                PerfTrace.recordPlaybackState(
                    0L,
                    0L,
                    feedback.queuedMs,
                    feedback.paused,
                    feedback.buffering,
                )
                return
            }
            // Refill nur starten, wenn kein Seek läuft, noch Daten fehlen und die Slot-Grenze frei ist.
            val switchedNumber =
                target.state
            val clsCapacityOrReason = target.reason
            // The "capacity" and "range_owned" reasons block a refill, and running must stay below
            // maxActive for the state's tier.
            val shouldStartRefill =
                !target.seeking &&
                    target.hasPending() &&
                    !target.finished &&
                    (target.size <= 0L || target.fetched < target.size) &&
                    switchedNumber != null && switchedNumber.eligible && !switchedNumber.blocked &&
                    clsCapacityOrReason != "capacity" && clsCapacityOrReason != "range_owned" &&
                    switchedNumber.running < target.maxActive(
                        switchedNumber.tier,
                    )
            // The prefetch controller receives the sample together with the refill decision; if it
            // reports stopped afterwards, the track's refill is stopped too.
            target.prefetch?.recordSample(now, feedback, shouldStartRefill)
            if (target.prefetch?.isStopped == true) target.stopRefill()
            PerfTrace.recordPlaybackState(
                target.stats.targetBytes,
                target.activeCount(now),
                feedback.queuedMs,
                feedback.paused,
                feedback.buffering,
            )
            target.version++
            (target.lock as Object).notifyAll()
            val prefetch = target.prefetch
            val stateChanged =
                prefetch != null && prefetch.stateVersion != target.lastStateVersion
            // Logging is throttled. Nothing is logged when tracing is off; if the prefetch state
            // version is unchanged, at most one line is logged per 10 seconds, and Long.MIN_VALUE
            // means nothing has been logged yet. Example: last log at 5 000 with the same version
            // skips now=12 000 and logs at 15 000.
            if (!PerfTrace.enabled || !stateChanged && target.lastStateChangeMs != Long.MIN_VALUE &&
                now - target.lastStateChangeMs < 10_000
            ) {
                return
            }
            target.lastStateChangeMs = now
            target.lastStateVersion = target.prefetch?.stateVersion ?: 0L
            logLine =
                "prefetch_rate target=${target.stats.targetBytes} active=${
                    target.activeCount(
                        now,
                    )
                } queuedMs=${feedback.queuedMs} paused=${feedback.paused} buffering=${feedback.buffering} waitCount=0 requestedWaitMs=0 adaptive=${
                    target.prefetch?.describe(now) ?: "off"
                } forwardBytes=${target.stats.forwardBytes}"
        }
        // The line is built under the lock but passed to logSink only after the lock is released.
        logLine?.let { target.logSink(it) }
    }

    /** Ob der adaptive Prefetch der Session gerade läuft. */
    @JvmStatic
    fun isPrefetchRunning(connectionKey: String): Boolean {
        val session = sessions[connectionKey] ?: return false
        if (session.closed) return false
        val target = session.track ?: return false
        // These track flags are read without target.lock; only the prefetch state is read under
        // the prefetch's own monitor.
        if (target.stopped || target.seeking || target.dynamicEnabled) return false
        val prefetch = target.prefetch ?: return false
        return synchronized(prefetch) {
            prefetch.enabled && prefetch.state == PrefetchState.RUNNING
        }
    }
}
