/*
 * Tracks which 10 MiB blocks of a file-backed cache exist, and from time to time passes idle
 * blocks that lie far from every connection's read position to FnCacheNativePageAdvice.advise.
 * Connections register a position and an authorization check, and updateState works out from them
 * whether the cache is active, starting or stopping a 10-second pass on a shared daemon thread.
 * reserveRanges and withBlock create block entries, and withBlock pins a block while a read runs.
 * All shared state is guarded by lock; version and each block's generation let fetchBlocks detect
 * changes made between choosing candidates and acting on them outside the lock.
 */
package unnamed

import android.os.SystemClock
import com.lorviro.playcache.FnCacheNativePageAdvice
import java.io.File
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.ThreadFactory
import java.util.concurrent.TimeUnit

class FileBlockCache(private val directory: File) {
    private val clock: () -> Long = {
        SystemClock.elapsedRealtime()
    }

    /**
     * Returns a status code; fetchBlocks counts 0 as success and ends its pass on any other value.
     */
    private val blockDeleter: (File, Long) -> Int = { file: File, size: Long ->
        FnCacheNativePageAdvice.advise(file, size)
    }

    private val evictionEnabled: Boolean = true
    private val trace: (String) -> Unit = { _: String ->
    }

    val lock = Any()
    /**
     * Keyed by connection name; canEvict and updatePosition treat each entry's expiresAt as a byte
     * position.
     */
    private val connections: MutableMap<String, ExpiringAuth> = LinkedHashMap()
    /**
     * Keyed by block index, where block i starts at byte i * 10485760; obtainBlock caps it at 4096
     * entries.
     */
    val blocks: MutableMap<Long, Block> = LinkedHashMap()

    /**
     * Snapshot of each connection's authorized check, rebuilt by updateState so canRead can test
     * it without taking lock.
     */
    @Volatile
    private var conditions: Array<() -> Boolean> = emptyArray()

    @Volatile
    private var active = false

    /**
     * Bumped whenever connections, overflow or closing change, and on large seeks; a running pass
     * stops once it differs from the value captured at selection.
     */
    var version: Long = 0
    /**
     * Count of withBlock calls currently holding a pinned block.
     */
    private var readers = 0
    private var backoffUntil = Long.MIN_VALUE
    /**
     * Set when the table is full or the deleter returns -10000; nothing here resets it, so the
     * cache stays inactive and reserveRanges does nothing.
     */
    private var overflowed = false
    private var closed = false
    private var evictionTask: ScheduledFuture<*>? = null

    fun addConnection(connection: String, expiresAt: Long, enabled: Boolean, authorized: () -> Boolean) {
        synchronized(lock) {
            if (!closed) {
                // Negative positions are stored as 0; adding an existing name replaces its entry.
                connections[connection] =
                    ExpiringAuth(
                        enabled,
                        if (expiresAt < 0L) 0L else expiresAt,
                        authorized
                    )
                version++
                updateState()
            }
        }
    }

    /**
     * Returns the existing entry for index whatever size is, otherwise creates one. It takes no
     * lock itself; both callers here hold lock. Example: index 3 with size 4194304 creates a block
     * covering bytes 31457280 up to 35651584.
     */
    fun obtainBlock(index: Long, size: Long, now: Long): Block? {
        // 879609302219 is the largest index whose block end, (index + 1) * 10485760, still fits in
        // a Long.
        if (index < 0 || index > 879609302219L) {
            return null
        }

        val existing: Block? = blocks[index]

        if (existing != null) {
            return existing
        }

        // A new block must be between 1 and 10485760 bytes long.
        if (size < 1L || size >= 10485761L) {
            return null
        }

        // With the table full, updateState sees the overflow, deactivates the cache and cancels
        // the pass.
        if (blocks.size >= 4096) {
            overflowed = true
            version++
            updateState()
            return null
        }

        val block = Block()
        block.length = size
        block.lastAccessMs = now
        // Long.MIN_VALUE marks a block never evicted, so canEvict skips its cooldown and
        // fetchBlocks sorts it first.
        block.lastEvictMs = Long.MIN_VALUE

        blocks[index] = block

        return block
    }

    /**
     * Permanent shutdown. cancel(false) lets a pass already running continue, but its next recheck
     * sees active false and stops it.
     */
    fun clear() {
        synchronized(lock) {
            closed = true
            active = false
            conditions = emptyArray()
            version++
            connections.clear()
            blocks.clear()
            evictionTask?.cancel(false)
            evictionTask = null
        }
    }

    fun removeConnection(connection: String) {
        synchronized(lock) {
            connections.remove(connection)
            version++
            updateState()
        }
    }

    // A block is evictable once idle and outside every connection's 128 MiB window around its position.
    fun canEvict(index: Long, block: Block, now: Long): Boolean {
        // Blocks 0 and 1, the first 20 MiB, are never evicted.
        if (index < 2L) return false
        if (block.activeReads != 0) return false
        if (block.length <= 0L) return false
        // The block must be untouched for 30 seconds; updateState restarts this clock for every
        // block when the cache becomes active.
        if (now - block.lastAccessMs < 30000L) return false

        val lastEvict = block.lastEvictMs
        // A block evicted before becomes eligible again only 60 seconds later.
        if (lastEvict != Long.MIN_VALUE && now - lastEvict < 60000L) {
            return false
        }

        val blockStart = index * 10485760L
        val blockEnd = blockStart + block.length

        if (connections.isEmpty()) return true

        for (connection in connections.values) {
            val last = connection.expiresAt

            // Example: position 209715200 (200 MiB) gives a window from 72 MiB to 328 MiB, so
            // block 10 (100 to 110 MiB) is kept while a full block 5 (50 to 60 MiB) may go.
            val connStart = (last - 134217728L).coerceAtLeast(0L)
            // Capping at Long.MAX_VALUE minus 134217728 keeps the addition from overflowing.
            val connEnd = last.coerceAtMost(9223372036720558079L) + 134217728L

            if (blockStart < connEnd && blockEnd > connStart) {
                return false
            }
        }

        return true
    }

    /**
     * Lock-free: false when inactive, when any connection's check fails, or when there are no
     * connections.
     */
    fun canRead(): Boolean {
        if (!active) return false
        val list = conditions
        for (condition in list) {
            if (!condition()) {
                return false
            }
        }
        return list.isNotEmpty()
    }

    /**
     * Unknown names are ignored. A move of more than 128 MiB either way, such as from 100 MiB to
     * 300 MiB, bumps version so a running pass stops, and holds off new passes for one second.
     */
    fun updatePosition(position: Long, connection: String) {
        synchronized(lock) {
            val auth = connections[connection]
            if (auth != null) {
                var position: Long = position
                if (position < 0) position = 0
                val last = auth.expiresAt
                if (position - last > 134217728L || last - position > 134217728L) {
                    version++
                    backoffUntil = clock() + 1000L
                }
                auth.expiresAt = position
            }
        }
    }

    /**
     * Works in two phases: under lock it picks up to 16 candidates, then it hands them one at a
     * time to blockDeleter outside the lock, rechecking each one under lock just before.
     */
    fun fetchBlocks(): ReadResult {
        val start: Long = clock()

        val candidates: List<BlockEntry>
        val startVersion: Long

        synchronized(lock) {
            // A connection whose check now fails makes updateState recompute active before the
            // gate below.
            if (active) {
                if (connections.isNotEmpty()) {
                    var expired = false
                    for (entry in connections.values) {
                        if (!entry.authorized()) {
                            expired = true
                            break
                        }
                    }
                    if (expired) {
                        updateState()
                    }
                }
            }

            if (!active || start < backoffUntil) {
                return ReadResult(31)
            }

            if (readers > 0) {
                return ReadResult(23)
            }

            startVersion = version

            // Sorting by lastEvictMs puts never-evicted blocks first, then those evicted longest
            // ago; generation is captured so a later read can be detected.
            candidates = blocks.entries.asSequence()
                .filter { canEvict(it.key, it.value, start) }
                .sortedWith(compareBy<Map.Entry<Long, Block>> { it.value.lastEvictMs })
                .take(16)
                .map { BlockEntry(it.key, it.value, it.value.generation, it.value.length) }
                .toList()
        }

        var hadSuspended = false
        var totalEvictedBytes = 0L
        var attempts = 0
        var errorCount = 0

        // Each candidate is re-checked under the lock; the whole pass is limited to 100 ms.
        for (entry in candidates) {
            val now: Long = clock()
            if (now - start >= 100L) {
                break
            }

            var shouldEvict = false
            synchronized(lock) {
                hadSuspended = readers > 0

                // False when the cache is inactive, a block is pinned, a check fails, version
                // changed, or the block was replaced, read since selection or is no longer
                // evictable.
                shouldEvict = active && !hadSuspended && !connections.values
                    .any { !it.authorized() } && version == startVersion && run {
                    val current = blocks[entry.key]
                    if (current === entry.block && entry.block.generation == entry.version) {
                        canEvict(entry.key, entry.block, clock())
                    } else {
                        false
                    }
                }
            }

            if (!shouldEvict) {
                // A single failed recheck ends the pass rather than moving on to the next
                // candidate.
                break
            }

            val code: Int = blockDeleter(File(directory, "${entry.key}.block"), entry.size)
            attempts++

            if (code == 0) {
                totalEvictedBytes += entry.size
            } else {
                ++errorCount
            }

            synchronized(lock) {
                // The cooldown starts even after a failed call, as long as the entry was not
                // replaced meanwhile.
                if (blocks[entry.key] === entry.block) {
                    entry.block.lastEvictMs = clock()
                }

                if (code == -10000) {
                    overflowed = true
                    version++
                    updateState()
                }
            }

            if (code != 0) break
        }

        val elapsed = clock() - start
        // Bytes count only calls that returned 0; elapsed time is clamped at 0.
        return ReadResult(
            totalEvictedBytes,
            if (elapsed < 0L) 0L else elapsed,
            hadSuspended,
            attempts,
            errorCount
        )
    }

    /**
     * Creates block entries covering each range. Example: 15728640 to 36700160 (15 to 35 MiB)
     * covers blocks 1 to 3; blocks 1 and 2 get 10485760 bytes and block 3 gets 5242880. Ranges
     * that are empty or start below 0 are skipped.
     */
    fun reserveRanges(ranges: List<ByteRange>) {
        synchronized(lock) {
            if (closed) {
                return
            }
            if (overflowed) {
                return
            }
            val now = clock()

            for (range in ranges) {
                val start = range.start

                if (start < 0L) {
                    continue
                }
                if (range.endExclusive <= start) {
                    continue
                }

                var index = start / 10485760L
                val end = (range.endExclusive - 1L) / 10485760L

                while (index <= end) {
                    val blockStart = index * 10485760L
                    val blockEnd = range.endExclusive
                    val known = (blockEnd - blockStart).coerceAtMost(10485760L)

                    // A null result, from overflow or an out-of-range index, ends this range;
                    // existing blocks only grow.
                    val block = obtainBlock(index, known, now) ?: break
                    block.length = block.length.coerceAtLeast(known)

                    index++
                }

                // After overflow, later ranges are not tried.
                if (overflowed) break
            }
        }
    }

    /**
     * Callers here hold lock. The cache is active only when it is open and not overflowed, with at
     * least one connection, all enabled and authorized.
     */
    fun updateState() {
        conditions = connections.values.map { it.authorized }.toTypedArray()

        val shouldBeActive = !closed && !overflowed
                && connections.isNotEmpty() && connections.values.all { conn ->
            conn.enabled && conn.authorized()
        }

        // When the cache becomes active every block counts as just accessed, so nothing is evicted
        // for the next 30 seconds.
        if (shouldBeActive && !active) {
            val now = clock()
            blocks.values.forEach { it.lastAccessMs = now }
        }

        active = shouldBeActive

        if (!shouldBeActive) {
            evictionTask?.cancel(false)
            evictionTask = null
            return
        }

        if (!evictionEnabled) {
            return
        }
        if (evictionTask != null) {
            return
        }

        // The first pass runs 10 seconds after activation, and each later one 10 seconds after the
        // previous pass ends.
        evictionTask = scheduler.scheduleWithFixedDelay(
            Runnable { fetchBlocks() }, 10000L, 10000L, TimeUnit.MILLISECONDS
        )
    }

    /**
     * Runs operation unpinned when the cache cannot be read or no block can be obtained. Otherwise
     * activeReads and readers rise for the duration, and generation changes at both start and end,
     * so a pass that picked this block earlier skips it.
     */
    fun <T> withBlock(index: Long, size: Long, operation: () -> T): T {
        if (!canRead()) {
            return operation()
        }

        var block: Block? = null

        // Pin the block while the operation runs so it is not evicted.
        synchronized(lock) {
            // Checked again under lock because active may have changed since the lock-free check.
            if (canRead()) {
                val now = clock()
                val candidate = obtainBlock(index, size, now)
                if (candidate != null) {
                    candidate.length = candidate.length.coerceAtLeast(size.coerceIn(0L, 10485760L))
                    candidate.lastAccessMs = clock()
                    candidate.generation++
                    candidate.activeReads++
                    readers++
                    block = candidate
                }
            }
        }

        val held = block ?: return operation()

        try {
            return operation()
        } finally {
            // Inside finally, so an operation that throws still unpins the block and restarts its
            // 30-second idle period.
            synchronized(lock) {
                held.activeReads--
                readers--
                held.lastAccessMs = clock()
                held.generation++
            }
        }
    }

    companion object {
        /**
         * A single daemon thread shared by all instances, so passes run one at a time and never
         * keep the process alive; cancelled tasks leave the queue.
         */
        private val scheduler: ScheduledThreadPoolExecutor =
            ScheduledThreadPoolExecutor(1, ThreadFactory { runnable ->
                Thread(runnable).apply { isDaemon = true }
            }).apply {
                setRemoveOnCancelPolicy(true)
            }
    }
}
