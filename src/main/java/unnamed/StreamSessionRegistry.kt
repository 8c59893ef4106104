/*
 * Keeps FnCache sessions and last-access times per connectionKey. It routes the player's seek and
 * announced seek to the session; pause, playback feedback, seek-interrupt capability, playback
 * position and cached byte range belong to a session's track, and these sessions have none. After ensureCleanupScheduled, one scheduled thread runs
 * cleanupIdle every 30 seconds, and the schedule cancels itself once both maps are empty. Session
 * fields are guarded by session.stateLock and track fields by track.lock; the registry's own lock
 * guards only cleanupTask.
 * The first commit's track-side members, over a track type written nowhere here, stand in
 * StreamSessionRegistryUnused.kt, kept out of the build.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Registry der FnCache-Sessions je connectionKey: Player-Feedback, Seek-/Pause-Signale,
 * Cache-Auskünfte und periodischer Idle-Cleanup.
 */
object StreamSessionRegistry {
    /**
     * A session is closed at the first cleanup run that finds it idle for at least this long.
     * Example: with idleSinceMs 95 000 ms in the past, idle is 95 000, which is at least 90 000,
     * so the session is closed.
     */
    private const val FN_CACHE_IDLE_TIMEOUT_MS = 90_000L

    /** connectionKey → Session-Registrierung. */
    @JvmField
    val sessions =
        ConcurrentHashMap<String, FnCacheSession>()

    /** connectionKey → letzter Zugriff. */
    @JvmField
    val lastSeen =
        ConcurrentHashMap<String, Long>()

    /**
     * Runs the fixed-delay cleanupIdle task that ensureCleanupScheduled starts.
     */
    @JvmField
    val cleanupExecutor: ScheduledExecutorService =
        Executors.newSingleThreadScheduledExecutor(
            NamedThreadFactory(5),
        )

    /**
     * Serialises scheduling and cancelling of cleanupTask, so concurrent callers never start two
     * cleanup schedules.
     */
    @JvmField
    val lock = Any()

    /**
     * It has a single core thread, so tasks submitted to it run one after another.
     */
    @JvmField
    val executor: ScheduledThreadPoolExecutor =
        ScheduledThreadPoolExecutor(
            1,
            NamedThreadFactory(6),
        ).apply {
            // Gecancelte Tasks sofort aus der Queue entfernen.
            removeOnCancelPolicy = true
        }

    /**
     * A value that is null, cancelled or done tells ensureCleanupScheduled to schedule a new task;
     * it is read and written only under lock.
     */
    @JvmField
    var cleanupTask: ScheduledFuture<*>? = null

    /** Letzten Zugriff auf einen connectionKey merken. */
    @JvmStatic
    fun touch(key: String) {
        lastSeen[key] = System.currentTimeMillis()
    }

    /**
     * Seek durch den Nutzer: Seek-Zeitpunkt merken und den Download neu ausrichten. The sessions
     * here carry no track (CacheKeyInfo.track is never set), so the session restarts its own
     * fetch: closing its stream makes the next read reopen it at the new position.
     */
    @JvmStatic
    fun wake(key: String?) {
        // Null or blank keys and unknown keys are ignored without any effect.
        if (key == null || key.isBlank()) return
        val session = sessions[key] ?: return
        // Only while the session is open and active; close() in cleanupIdle takes the same
        // stateLock, so it cannot interleave with this check.
        synchronized(session.stateLock) {
            if (!session.closed && session.isActive) {
                session.lastSeekMs = System.currentTimeMillis()
                session.seekPosition = -1L
                session.release()
            }
        }
    }

    /**
     * Angekündigter Seek: alle Fetches der Session abbrechen. Unlike wake, this method never
     * writes lastSeekMs; it only reads it, and nothing is aborted while it is still 0.
     */
    @JvmStatic
    fun announceSeek(key: String?) {
        if (key == null || key.isBlank()) return
        val session = sessions[key] ?: return
        synchronized(session.stateLock) {
            if (!session.closed && session.isActive && session.lastSeekMs != 0L) {
                session.abortFetches()
            }
        }
    }

    /**
     * Playback-Pause. Only sessions with a track react to pause; the sessions here have none, so
     * the signal is ignored.
     */
    @JvmStatic
    fun setPlaybackPaused(connectionKey: String, paused: Boolean) {
    }

    /**
     * Aktuelle Playback-Position des laufenden Downloads, `-1` ohne Download für den Key. Only a
     * session's track has one, and the sessions here have none, so the answer is always -1.
     */
    @JvmStatic
    fun getPlaybackPosition(key: String?): Long = -1L

    /**
     * Ab der Download-Basis zusammenhängend gecachte Bytes. Only a session's track knows them; the
     * sessions here have none, so there is no answer.
     */
    @JvmStatic
    fun getCachedByteRange(key: String?): ByteRange? = null

    /** Kopie der Request-Snapshot eines Keys, `null` bei abgebrochenem Eintrag. */
    @JvmStatic
    fun getCachedBody(key: String?): FnCacheRequestSnapshot? {
        val entry =
            CacheStore.get(key) ?: return null
        // A cancelled entry yields null even when it holds a snapshot.
        if (entry.cancelled) return null
        val response = entry.snapshot
        // The result is a copy of the snapshot with its own copy of the headers.
        return response.copy(headers = response.headers.toMap())
    }

    /**
     * Seek-Interrupt-Fähigkeit des Players. Only a session's track stores it; the sessions here
     * have none, so the call has no effect.
     */
    @JvmStatic
    fun setSeekInterruptSupported(key: String?, supported: Boolean, pendingCheck: (() -> Any?)?) {
    }

    /**
     * Starts the 30-second fixed-delay cleanup unless a live task already exists. A task that
     * threw counts as done, because a fixed-delay schedule stops after an exception, and it gets
     * replaced here.
     */
    @JvmStatic
    fun ensureCleanupScheduled() {
        synchronized(lock) {
            val task = cleanupTask
            if (task == null || task.isCancelled || task.isDone) {
                cleanupTask =
                    cleanupExecutor.scheduleWithFixedDelay(
                        { cleanupIdle() },
                        30_000L,
                        30_000L,
                        TimeUnit.MILLISECONDS,
                    )
            }
        }
    }

    /**
     * Double-checked: the unlocked test skips the lock while work remains, and the test under lock
     * confirms both maps are still empty before cancelling.
     */
    @JvmStatic
    fun cancelCleanupIfIdle() {
        if (sessions.isEmpty() && lastSeen.isEmpty()) {
            synchronized(lock) {
                if (sessions.isEmpty() && lastSeen.isEmpty()) {
                    // cancel(false) lets a cleanup run that is already executing finish, which
                    // matters because cleanupIdle itself calls this method at its end.
                    cleanupTask?.cancel(false)
                    cleanupTask = null
                }
            }
        }
    }

    /** Veraltete Zugriffsmarken entfernen und lange idle Sessions schließen. */
    @JvmStatic
    fun cleanupIdle() {
        // One clock reading is used for both passes.
        val now = System.currentTimeMillis()
        for ((key, lastAccess) in lastSeen) {
            // Marks older than 60 seconds are removed, but only if they still hold the value that
            // was read.
            if (now - lastAccess > 60_000L) {
                lastSeen.remove(key, lastAccess)
            }
        }
        for ((key, session) in sessions) {
            // closed and the idle time are checked under stateLock; every read refreshes
            // idleSinceMs, so a busy session is left alone. A negative idle time, from the wall
            // clock stepping back, counts as 0.
            val idleMs =
                synchronized(session.stateLock) {
                    if (session.closed) return@synchronized null
                    var idle = now - session.idleSinceMs
                    if (idle < 0) idle = 0
                    if (idle < FN_CACHE_IDLE_TIMEOUT_MS) return@synchronized null
                    session.close()
                    idle
                }
            // Release, cache removal and logging run outside stateLock, and only when this exact
            // session was still the registered one.
            if (idleMs != null && sessions.remove(key, session)) {
                SessionReleaser.release(key)
                CacheStore.remove(key)
                PlayCache.i("fncache idle session closed key=$key idleMs=$idleMs")
            }
        }
        // Stops the schedule if this pass left both maps empty.
        cancelCleanupIfIdle()
    }

    /**
     * Playback-Feedback des Players. Only a session's track takes it; the sessions here have
     * none, so the sample is dropped.
     */
    @JvmStatic
    fun updatePlaybackFeedback(connectionKey: String, expectedPosition: Long, feedback: CacheSample) {
    }

    /**
     * Ob der adaptive Prefetch der Session gerade läuft. It runs only on a session's track, and
     * the sessions here have none.
     */
    @JvmStatic
    fun isPrefetchRunning(connectionKey: String): Boolean = false
}
