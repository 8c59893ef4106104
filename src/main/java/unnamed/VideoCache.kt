/*
 * Keeps an in-memory index of cached video byte ranges for each task key. At construction it is
 * rebuilt from the .idx files in the directory and from indexStore. Two byte budgets apply: a
 * per-entry taskLimit and a cache-wide maxBytes. Offsets map to blocks of 10485760 bytes, so a
 * byte's block is offset / 10485760. Writes run through tryWriteBlock under a per-key CacheLocks
 * call. When a write doesn't fit, blocks are evicted either from the written entry
 * (evictBlocksFor) or from entries with no connections (evictEntries). Counters, maps and
 * per-entry state are changed under lock, while index and file I/O runs outside it, often on
 * DiskUsage.executor. A failed index write sets indexError, which makes the entry uncacheable
 * until rebuildIndex clears it.
 */
package unnamed

import java.io.File
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlin.math.min

class VideoCache @Throws(IOException::class, NoSuchAlgorithmException::class) constructor(
    directory: File,
) {

    /**
     * Added to totalCachedBytes in every comparison against maxBytes.
     */
    @JvmField
    var pendingBytes = 0L

    /**
     * Set by maybeStartEviction and cleared by scheduleEviction when it stops rescheduling, so
     * only one background eviction chain runs at a time.
     */
    @JvmField
    var evictionScheduled = false

    /**
     * Milliseconds from System.nanoTime when background eviction last started; maybeStartEviction
     * waits at least 1000 ms between starts.
     */
    @JvmField
    var lastEvictionTime = 0L

    @JvmField
    val cacheDirectory: File = directory

    /**
     * Guards entries, connectionTimes, the byte counters and per-entry fields; disk and index
     * calls are made after it is released.
     */
    @JvmField
    val lock = Any()

    @JvmField
    val indexStore = CacheStoreFactory.create(directory)

    @JvmField
    val fileStore = BlockFileCache(directory)

    /**
     * One CacheMetadata per task key, read and changed under lock.
     */
    @JvmField
    val entries = LinkedHashMap<String, CacheMetadata>()

    /**
     * Values keyed by connection; removeConnection sets maxBytes to the smallest value that
     * remains.
     */
    @JvmField
    val connectionTimes = LinkedHashMap<String, Long>()

    /**
     * Cache-wide budget, starting unbounded.
     */
    @JvmField
    var maxBytes = Long.MAX_VALUE

    @JvmField
    val pendingEntries = LinkedHashMap<Long, Any>()

    @JvmField
    val deletedKeys = HashSet<String>()

    /**
     * Invoked by notifyListeners; the concurrent map lets it be iterated without holding lock.
     */
    @JvmField
    val listeners = ConcurrentHashMap<String, Action>()

    /**
     * Sum of cachedBytes over all entries; rebuildIndex adjusts it by an entry's change in size.
     */
    @JvmField
    var totalCachedBytes = 0L

    init {
        // The listing and index reads run under fileStore.lock; files whose index can't be read
        // are dropped by mapNotNull.
        val indexEntries = synchronized(fileStore.lock) {
            val files = directory.listFiles() ?: arrayOf()
            files
                .filter { file -> file.isFile && file.name.endsWith(".idx") }
                .mapNotNull { file -> fileStore.readIndex(file.name.removeSuffix(".idx")) }
        }
        val indexByKey = indexEntries.associateBy { it.taskKey }
        // A key known to either indexStore or an .idx file gets an entry; blank keys are skipped.
        val keys = (indexStore.taskKeys() + indexByKey.keys).filter { key -> !key.isBlank() }
        for (key in keys) {
            // block files are stored under the hex SHA-256 of the task key
            val sha256 = MessageDigest.getInstance("SHA-256").digest(key.toByteArray(Charsets.UTF_8))
                .joinToString("") { "%02x".format(it) }
            // Ranges from the index store and from block files on disk are merged, so bytes
            // recorded in either source count as cached.
            val ranges = fileStore.mergeRanges(indexStore.ranges(key) + fileStore.blockRanges(sha256))
            val entry = CacheMetadata(
                this,
                key,
                sha256,
                ranges,
                indexByKey[key]?.contentLength ?: -1L
            )
            // Restores each block's last-write time, which orders later eviction.
            for (record in indexStore.blockTimes(key)) {
                entry.blockTimes[record.blockIndex] = record.time
            }
            entries[key] = entry
            totalCachedBytes += entry.cachedBytes
        }
    }

    /**
     * Trims one entry until range fits its taskLimit, and also maxBytes when forceTotal is set,
     * removing at most 16 blocks per call. Blocks are tried in BlockPriorityComparator order.
     * Removed indices are collected and deleted from the index as one batch in the finally block,
     * even on early return or an exception.
     */
    fun evictBlocksFor(entry: CacheMetadata, range: ByteRange, forceTotal: Boolean) {
        if (!wouldExceedLimit(this, entry, range, forceTotal)) {
            return
        }
        val blocks: List<Long> = synchronized(lock) {
            blockIndicesOf(entry).sortedWith(BlockPriorityComparator(entry, 1))
        }
        val removedBlocks = ArrayList<Long>()
        try {
            for (block in blocks) {
                if (!wouldExceedLimit(this, entry, range, forceTotal) || removedBlocks.size >= 16) {
                    return
                }
                // Example: block 3 covers [31457280, 41943040); a write range [40000000, 40100000)
                // overlaps it, so block 3 is skipped.
                val blockStart = block * 10485760L
                // never evict the block that is being written
                if (range.start < blockStart + 10485760L && range.end > blockStart) {
                    continue
                }
                // blocks around a connection's read position are kept
                val isProtected = synchronized(lock) {
                    val window = getPrefetchBlockSize(entry)
                    entry.connections.values.any { connection ->
                        val position = connection.position
                        // The protected window runs from position minus the prefetch window
                        // (floored at 0) to five blocks past the position's block. Example:
                        // position 50000000 and window 33554432 give start 16445568, which is
                        // block 1, and end block 4 + 5 = 9, so blocks 1 to 9 are kept.
                        val windowStart = ((if (position < 0L) 0L else position) - window).coerceAtLeast(0L)
                        block >= windowStart / 10485760L &&
                            block <= (if (position < 0L) 0L else position) / 10485760L + 5L
                    }
                }
                if (!isProtected) {
                    removeBlock(entry, block, if (forceTotal) "write_total" else "task_limit", removedBlocks)
                }
            }
        } finally {
            deleteBlocks(entry, removedBlocks)
        }
    }

    /**
     * Runs FnCacheWrittenSpan through CacheLocks.withLock, keyed by the key's SHA-256 name, and
     * returns its Boolean result. putVideoData treats false as a write that might succeed after
     * eviction.
     */
    fun tryWriteBlock(
        taskKey: String,
        offset: Long,
        data: ByteArray,
        length: Int,
        timestamp: Long,
        forceTotal: Boolean,
        notify: Boolean,
        onComplete: Action
    ): Boolean {
        val sha256 = MessageDigest.getInstance("SHA-256").digest(taskKey.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
        val writeTask = FnCacheWrittenSpan(
            onComplete,
            this,
            offset,
            length,
            notify,
            forceTotal,
            taskKey,
            data,
            timestamp
        )
        return CacheLocks.withLock(cacheDirectory, sha256, false, writeTask) as Boolean
    }

    /**
     * Makes two attempts. After the first fails, evictEntries frees length bytes from disconnected
     * entries and the retry passes forceTotal=true. A second failure throws CacheException. A
     * length of zero or less writes nothing.
     */
    fun putVideoData(key: String, offset: Long, data: ByteArray, length: Int, timestamp: Long) {
        if (length > 0) {
            // Keeps offset + length within Long; for example, offset Long.MAX_VALUE - 10 with
            // length 11 is rejected.
            require(length <= data.size && offset >= 0L && offset <= Long.MAX_VALUE - length.toLong())
            if (tryWriteBlock(key, offset, data, length, timestamp, false, true, { Unit })) {
                return
            }
            evictEntries(length.toLong())
            if (!tryWriteBlock(key, offset, data, length, timestamp, true, true, { Unit })) {
                throw CacheException("video cache capacity exhausted")
            }
        }
    }

    /**
     * Coalesces span with the pending spans of the same block. It removes them, merges their byte
     * ranges through fileStore.mergeRanges, and re-adds one copy of span per merged range.
     * Example: pending [100, 250) and new [200, 300), merged into [100, 300), become one span at
     * 100 with length 200. The other methods use pendingSpans only while holding lock, but this
     * method takes no lock.
     */
    fun mergeBlock(entry: CacheMetadata, span: CachedSpan) {
        val pendingSpans = entry.pendingSpans
        val matching = pendingSpans.filter { item -> item.blockIndex == span.blockIndex }
        val spans = matching + span
        pendingSpans.removeAll(Action4(10, span))
        val ranges = spans.map { item -> ByteRange(item.byteOffset, item.byteOffset + item.length) }
        for (range in fileStore.mergeRanges(ranges)) {
            pendingSpans.add(
                span.copy(
                    byteOffset = range.start,
                    offsetInBlock = range.start - span.blockStart,
                    length = range.length()
                )
            )
        }
    }

    /**
     * Returns the entry's contentLength, and -1 for an unknown key.
     */
    fun getCachedBytes(key: String): Long {
        synchronized(lock) {
            val entry = entries[key]
            return entry?.contentLength ?: -1L
        }
    }

    /**
     * Under lock this drops the connection. The entry's taskLimit becomes the smallest taskLimit
     * of the remaining connections, and maxBytes becomes the smallest remaining connectionTimes
     * value. Either stays unchanged when nothing remains. When the last connection leaves, the
     * monitor is stopped and the entry's idleSignal is returned.
     */
    fun removeConnection(key: String, connection: String) {
        val idleSignal = synchronized(lock) {
            val entry = entries[key]
            val signal = if (entry != null) {
                entry.connections.remove(connection)
                entry.monitor?.detach(connection)
                val taskLimit = entry.connections.values.minOfOrNull { it.taskLimit }
                if (taskLimit != null) {
                    entry.taskLimit = taskLimit
                }
                if (entry.connections.isEmpty()) {
                    entry.monitor?.stop()
                    entry.monitor = null
                    entry.idleSignal.callback = null
                    entry.idleSignal
                } else {
                    null
                }
            } else {
                null
            }
            connectionTimes.remove(connection)
            val limit = connectionTimes.values.minOrNull()
            if (limit != null) {
                maxBytes = limit
            }
            signal
        }
        // The signal fires after lock is released. The entry now has no connections, so
        // evictEntries may pick it, which is why an eviction check follows.
        idleSignal?.fire()
        maybeStartEviction()
        notifyListeners()
    }

    /**
     * Evicts blocks of disconnected entries in AudioStreamComparator order. It stops once
     * totalCachedBytes + pendingBytes + threshold fits maxBytes, or after 16 blocks. It returns
     * the count that IdleBlockEvictionTask records in evicted.
     */
    fun evictEntries(threshold: Long): Int {
        // blocks of entries without connections, in eviction order
        val candidates = synchronized(lock) {
            entries.values
                .filter { entry -> entry.connections.isEmpty() }
                .flatMap { entry ->
                    blockIndicesOf(entry).map { block ->
                        Triple(entry, block, entry.blockTimes[block] ?: 0L)
                    }
                }
                .sortedWith(AudioStreamComparator(15))
        }
        val evicted = Ref.IntRef()
        // Candidates are a snapshot, so the fit is rechecked before each block. Example: maxBytes
        // 100000000, total 95000000 and threshold 10485760 give 105485760, which doesn't fit, so
        // eviction continues.
        for ((entry, blockIndex) in candidates) {
            val fits = synchronized(lock) {
                totalCachedBytes + pendingBytes + threshold <= maxBytes
            }
            if (fits || evicted.element >= 16) {
                break
            }
            CacheLocks.withLock(cacheDirectory, entry.fileName, false, IdleBlockEvictionTask(this, entry, blockIndex, evicted))
        }
        return evicted.element
    }

    /**
     * Runs on DiskUsage.executor, and an exception is logged and counted as zero evicted. If
     * blocks were evicted but the cache is still over budget, it runs again after 250 ms with
     * evictionScheduled still true. Otherwise it clears the flag, so evicting nothing ends the
     * chain even when over budget.
     */
    fun scheduleEviction(threshold: Long) {
        val evicted = runCatching {
            evictEntries(threshold)
        }.getOrElse { error ->
            PerfTrace.log("video cache eviction failed: " + error.javaClass.simpleName)
            0
        }
        val again = synchronized(lock) {
            evicted > 0 && totalCachedBytes + pendingBytes + threshold > maxBytes
        }
        if (again) {
            DiskUsage.executor.schedule(Runnable { scheduleEviction(threshold) }, 250L, TimeUnit.MILLISECONDS)
        } else {
            synchronized(lock) {
                evictionScheduled = false
            }
        }
        if (evicted > 0) {
            notifyListeners()
        }
    }

    /**
     * Runs ConditionSupplier mode 2 through CacheLocks under the same SHA-256 name that
     * tryWriteBlock uses for this key.
     */
    fun deleteEntry(key: String) {
        val sha256 = MessageDigest.getInstance("SHA-256").digest(key.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
        CacheLocks.withLock(cacheDirectory, sha256, false, ConditionSupplier(this, key, 2))
    }

    /**
     * Runs TouchTask with now through CacheLocks, keyed by the key's SHA-256 name.
     */
    fun touchEntry(now: Long, key: String) {
        val sha256 = MessageDigest.getInstance("SHA-256").digest(key.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
        CacheLocks.withLock(cacheDirectory, sha256, false, TouchTask(now, this, key))
    }

    /**
     * Listeners run on the calling thread, in map order.
     */
    fun notifyListeners() {
        for (listener in listeners.values) {
            listener.invoke()
        }
    }

    /**
     * The wrapped state is null when the key or the connection is unknown.
     */
    fun openConnection(key: String, connection: String): ConditionSupplier {
        val state = synchronized(lock) {
            entries[key]?.connections?.get(connection)
        }
        return ConditionSupplier(state, connection, 3)
    }

    /**
     * Snapshots pending spans and dirty block times under lock, then writes them and the .idx file
     * without the lock. An IOException before the final block leaves pending spans and dirty
     * blocks in place.
     */
    @Throws(IOException::class)
    fun persistEntry(entry: CacheMetadata) {
        val spans = synchronized(lock) {
            entry.pendingSpans.toList()
        }
        if (spans.isNotEmpty()) {
            indexStore.appendSpans(entry.taskKey, spans)
        }
        val times = synchronized(lock) {
            entry.dirtyBlocks.associateWith { block -> entry.blockTimes[block] ?: 0L }
        }
        indexStore.writeBlockTimes(entry.taskKey, times)
        fileStore.writeIndex(entry.fileName, entry.taskKey, entry.contentLength, getBlockRanges(entry.taskKey))
        synchronized(lock) {
            entry.pendingSpans.removeAll(spans)
            entry.pendingSpanBytes = entry.pendingSpans.sumOf { it.length }
            // blocks touched again while writing stay dirty
            for ((block, time) in times) {
                // Example: block 2 was snapshotted at time 1000, but markBlocksCached set 1500
                // meanwhile, so block 2 stays dirty for the next write.
                if (entry.blockTimes[block] == time) {
                    entry.dirtyBlocks.remove(block)
                }
            }
        }
    }

    /**
     * An empty list does no I/O. On failure, indexError is recorded, which makes isCacheable and
     * availableBytes report nothing for the entry, and the error is rethrown as CacheException.
     */
    fun deleteBlocks(entry: CacheMetadata, blockIndices: List<Long>) {
        if (blockIndices.isEmpty()) return
        try {
            indexStore.removeBlocks(entry.taskKey, blockIndices)
            fileStore.writeIndex(entry.fileName, entry.taskKey, entry.contentLength, getBlockRanges(entry.taskKey))
        } catch (e: Exception) {
            synchronized(lock) {
                entry.indexError = e
            }
            throw CacheException("video cache eviction index failed", e)
        }
    }

    /**
     * Returns how many bytes, up to requestedLength, may be cached for key, or 0. minimum is 1, or
     * with preferFullWindow it is min(requestedLength, 67108864, max(1, min(taskLimit, maxBytes) /
     * 8)). Example: taskLimit 200000000, unbounded maxBytes and request 100000000 give 25000000.
     * When short and evictIfNeeded is set, ReclaimTask runs first, then evictEntries if still
     * short.
     */
    fun reserveBytes(
        key: String,
        requestedLength: Long,
        evictIfNeeded: Boolean,
        preferFullWindow: Boolean
    ): Long {
        if (isCacheable(this, key) && requestedLength > 0L) {
            var minimum = 1L
            if (preferFullWindow) {
                synchronized(lock) {
                    // Returns 0 from inside the lock when the key has no entry.
                    val entry = entries[key] ?: return 0L
                    val taskLimit = entry.taskLimit
                    val totalLimit = maxBytes
                    if (requestedLength <= 0L) {
                        minimum = 0L
                    } else {
                        val window = (min(taskLimit, totalLimit).coerceAtLeast(1L) / 8L).coerceAtLeast(1L)
                        minimum = min(requestedLength, min(67108864L, window))
                    }
                }
            }
            val available = availableBytes(requestedLength, this, key)
            if (available >= minimum) {
                return available
            }
            if (evictIfNeeded) {
                val evicted = Ref.BooleanRef()
                val reclaimed = Ref.IntRef()
                val sha256 = MessageDigest.getInstance("SHA-256").digest(key.toByteArray(Charsets.UTF_8))
                    .joinToString("") { "%02x".format(it) }
                CacheLocks.withLock(
                    cacheDirectory,
                    sha256,
                    false,
                    ReclaimTask(this, minimum, evicted, reclaimed, key, requestedLength)
                )
                val reclaimedBlocks = reclaimed.element
                if (reclaimedBlocks > 0) {
                    PerfTrace.log("video cache prefetch reclaimedDisconnectedBlocks=$reclaimedBlocks")
                }
                val taskHasRoom = synchronized(lock) {
                    val entry = entries[key]
                    entry != null && entry.taskLimit - entry.cachedBytes >= minimum
                }
                // With preferFullWindow, other entries are evicted only if this entry's own
                // taskLimit already leaves room for minimum, since freeing shared space can't
                // raise that limit.
                if (isCacheable(this, key) && availableBytes(requestedLength, this, key) < minimum &&
                    (!preferFullWindow || taskHasRoom) &&
                    evictEntries(if (preferFullWindow) minimum else min(requestedLength, 1048576L)) > 0
                ) {
                    evicted.element = true
                }
                if (preferFullWindow && evicted.element) {
                    notifyListeners()
                }
                val availableAfter = availableBytes(requestedLength, this, key)
                if (availableAfter >= minimum) {
                    return availableAfter
                }
            }
        }
        return 0L
    }

    /**
     * Records position and tells the monitor only when the state is active and shouldReport allows
     * it. Moving into another block, such as 10000000 to 11000000 (block 0 to 1), moves the
     * protected window, so maybeEvictEntry runs after lock is released.
     */
    fun updateConnectionPosition(position: Long, key: String, connection: String) {
        var blockChanged = false
        synchronized(lock) {
            val state = entries[key]?.connections?.get(connection)
            if (state != null) {
                if (state.position / 10485760L != position / 10485760L) {
                    blockChanged = true
                }
                state.position = position
                if (state.active && state.shouldReport()) {
                    state.monitor?.onPosition(position, connection)
                }
            }
        }
        if (blockChanged) {
            maybeEvictEntry(key)
        }
    }

    fun getBlockRanges(key: String): List<ByteRange> {
        synchronized(lock) {
            // Returns the entry's own list, or an empty list for an unknown key.
            return entries[key]?.ranges ?: emptyList()
        }
    }

    /**
     * The result is a quarter of the smaller limit's half... more exactly, min(taskLimit,
     * maxBytes) / 8, kept within [33554432, 134217728]. Examples: taskLimit 500000000 gives
     * 62500000; taskLimit 100000000 gives 12500000, raised to 33554432; unbounded limits give
     * 134217728.
     */
    fun getPrefetchBlockSize(entry: CacheMetadata): Long {
        val limit = min(entry.taskLimit, maxBytes)
        return (limit.coerceAtLeast(1L) / 8L).coerceIn(33554432L, 134217728L)
    }

    /**
     * Recovers an entry from its block files. It cancels any pending persist, scans the disk for
     * the ranges actually present, and rebuilds spans, ranges and cachedBytes. It drops metadata
     * for blocks no longer on disk, then rewrites indexStore and the .idx file. Success clears
     * indexError; failure sets it and throws CacheException.
     */
    fun rebuildIndex(entry: CacheMetadata) {
        entry.persistFuture?.cancel(false)
        val ranges = synchronized(lock) {
            entry.ranges
        }
        val fileName = entry.fileName
        val spans = BlockFiles.scanRanges(cacheDirectory, fileName, ranges).map { range ->
            val start = range.start
            // Example: start 25000000 is in block 2, with blockStart 20971520 and offsetInBlock
            // 4028480.
            val blockIndex = start / 10485760L
            val blockStart = 10485760L * blockIndex
            val path = File(File(cacheDirectory, fileName + ".blocks"), "$blockIndex.block").absolutePath
            CachedSpan(blockIndex, blockStart, start, start - blockStart, range.length(), path)
        }
        val merged = fileStore.mergeRanges(spans.map { span -> ByteRange(span.byteOffset, span.byteOffset + span.length) })
        val blocks = HashSet<Long>()
        for (span in spans) {
            blocks.add(span.blockIndex)
        }
        synchronized(lock) {
            entry.persistFuture = null
            entry.persistSoon = false
            // Adds the difference between the new and old entry sizes, so the cache-wide total
            // stays equal to the sum over entries.
            totalCachedBytes = merged.sumOf { it.length() } - entry.cachedBytes + totalCachedBytes
            entry.ranges = merged
            entry.cachedBytes = merged.sumOf { it.length() }
            entry.pendingSpans.clear()
            entry.dirtyBlocks.retainAll(blocks)
            entry.blockTimes.keys.retainAll(blocks)
        }
        try {
            indexStore.replaceSpans(entry.taskKey, spans)
            val times = synchronized(lock) {
                entry.blockTimes.toMap()
            }
            indexStore.writeBlockTimes(entry.taskKey, times)
            persistEntry(entry)
            synchronized(lock) {
                entry.indexError = null
            }
            PerfTrace.log("video cache index recovered taskKey=" + entry.taskKey)
        } catch (e: Exception) {
            synchronized(lock) {
                entry.indexError = e
            }
            throw CacheException("video cache index recovery failed", e)
        }
    }

    /**
     * Runs EvictionTask through CacheLocks.update for the block's bytes [blockIndex * 10485760, +
     * 10485760); false means nothing was removed. With a non-null removedBlocks, index deletion is
     * left to the caller's batch; with null, it happens immediately.
     */
    fun removeBlock(entry: CacheMetadata, blockIndex: Long, reason: String, removedBlocks: ArrayList<Long>?): Boolean {
        val fileStartOffset = blockIndex * 10485760L
        val task = EvictionTask(
            this,
            entry,
            blockIndex,
            reason,
            fileStartOffset + 10485760L,
            fileStartOffset
        )
        if (!(CacheLocks.update(cacheDirectory, entry.fileName, Action4(8, task)) as Boolean)) {
            return false
        }
        if (DebugTrace.enabled) {
            val state = synchronized(lock) {
                "cachedBytes=${entry.cachedBytes} taskLimit=${entry.taskLimit} totalBytes=$totalCachedBytes totalLimit=$maxBytes"
            }
            DebugTrace.log("block_removed block=$blockIndex reason=$reason $state")
        }
        if (removedBlocks != null) {
            removedBlocks.add(blockIndex)
        } else {
            deleteBlocks(entry, listOf(blockIndex))
        }
        return true
    }

    /**
     * Starts background eviction only when over budget with headroom threshold = min(10485760,
     * maxBytes / 10), at most once per 1000 ms, and never while a run is scheduled. Example:
     * maxBytes 50000000 gives threshold 5000000, so eviction starts once total + pending exceeds
     * 45000000.
     */
    fun maybeStartEviction() {
        val now = System.nanoTime() / 1000000L
        val threshold: Long
        synchronized(lock) {
            threshold = min(10485760L, maxBytes / 10L)
            if (evictionScheduled || totalCachedBytes + pendingBytes + threshold <= maxBytes || now - lastEvictionTime < 1000L) {
                return
            }
            evictionScheduled = true
            lastEvictionTime = now
        }
        DiskUsage.executor.execute { scheduleEviction(threshold) }
    }

    /**
     * Queues EntryTask mode 1 when the entry exceeds its taskLimit, has no indexError and has no
     * trim pending. trimScheduled is set here and cleared by removeEntry when it stops
     * rescheduling.
     */
    fun maybeEvictEntry(taskKey: String) {
        val entry: CacheMetadata
        synchronized(lock) {
            entry = entries[taskKey] ?: return
            if (entry.trimScheduled || entry.cachedBytes <= entry.taskLimit || entry.indexError != null) {
                return
            }
            entry.trimScheduled = true
        }
        DiskUsage.executor.execute(EntryTask(this, entry, 1))
    }

    /**
     * Schedules persistence, with no new schedule after indexError. A normal request waits 5000 ms
     * and leaves an existing future alone. A short request replaces a normal future and waits
     * until 1000 ms after lastPersistTime; for example, a persist 400 ms ago gives 600.
     * markBlocksCached calls this while holding lock.
     */
    fun scheduleDelayedWrite(
        entry: CacheMetadata,
        useShortDelay: Boolean
    ) {
        if (entry.indexError != null) return
        val existingFuture = entry.persistFuture
        if (existingFuture != null) {
            if (!useShortDelay || entry.persistSoon) return
            existingFuture.cancel(false)
        }
        entry.persistSoon = useShortDelay
        val now = System.nanoTime() / 1000000L
        val delay = when {
            useShortDelay -> (1000L - (now - entry.lastPersistTime)).coerceAtLeast(0L)
            else -> 5000L
        }
        entry.persistFuture = DiskUsage.executor.schedule(EntryTask(this, entry, 2), delay, TimeUnit.MILLISECONDS)
    }

    fun markBlocksCached(
        length: Int,
        key: String,
        offset: Long
    ) {
        val now = System.currentTimeMillis()
        synchronized(lock) {
            val entry = entries[key] ?: return
            if (length <= 0) return
            val firstBlock = offset / 10485760L
            // Example: offset 10000000 and length 1000000 end at byte 10999999, so blocks 0 and 1
            // are marked with the current wall-clock time.
            val lastBlock = (offset + length - 1L) / 10485760L
            for (block in firstBlock..lastBlock) {
                entry.blockTimes[block] = now
                entry.dirtyBlocks.add(block)
            }
            scheduleDelayedWrite(entry, false)
        }
    }

    /**
     * Runs TrimTask through CacheLocks. If it sets again, the entry is retried in 250 ms with
     * trimScheduled still true; otherwise the flag is cleared. Listeners are notified either way.
     */
    fun removeEntry(entry: CacheMetadata) {
        val again = Ref.BooleanRef()
        CacheLocks.withLock(cacheDirectory, entry.fileName, false, TrimTask(this, again, entry))
        if (again.element) {
            DiskUsage.executor.schedule(EntryTask(this, entry, 0), 250L, TimeUnit.MILLISECONDS)
        } else {
            synchronized(lock) {
                entry.trimScheduled = false
            }
        }
        notifyListeners()
    }

    companion object {

        @JvmStatic
        fun wouldExceedLimit(cache: VideoCache, entry: CacheMetadata, range: ByteRange, forceTotal: Boolean): Boolean {
            synchronized(cache.lock) {
                val merged = cache.fileStore.mergeRanges(entry.ranges + range)
                val mergedBytes = merged.sumOf { it.length() }
                val cachedBytes = entry.cachedBytes
                val growth = mergedBytes - cachedBytes
                return cachedBytes + growth > entry.taskLimit ||
                    forceTotal && cache.totalCachedBytes + cache.pendingBytes + growth > cache.maxBytes
            }
        }

        @JvmStatic
        fun blockIndicesOf(entry: CacheMetadata): LinkedHashSet<Long> {
            val blocks = LinkedHashSet<Long>()
            for (range in entry.ranges) {
                blocks.addAll((range.start / 10485760L..(range.end - 1L) / 10485760L).toList())
            }
            return blocks
        }

        @JvmStatic
        fun availableBytes(maxLength: Long, cache: VideoCache, taskKey: String): Long {
            synchronized(cache.lock) {
                val entry = cache.entries[taskKey]
                var available = 0L
                if (entry != null && entry.indexError == null && entry.connections.isNotEmpty()) {
                    val taskRoom = (entry.taskLimit - entry.cachedBytes).coerceAtLeast(0L)
                    val totalRoom = (cache.maxBytes - cache.totalCachedBytes - cache.pendingBytes).coerceAtLeast(0L)
                    available = min(maxLength, min(taskRoom, totalRoom))
                }
                return available
            }
        }

        @JvmStatic
        fun isCacheable(cache: VideoCache, taskKey: String): Boolean {
            synchronized(cache.lock) {
                val entry = cache.entries[taskKey]
                return entry != null && entry.indexError == null && entry.connections.isNotEmpty()
            }
        }

        @JvmStatic
        fun connectionRanges(entry: CacheMetadata): List<ConnectionRange> {
            if (!entry.connections.values.all { connection -> connection.isHealthy() }) {
                return emptyList()
            }
            return entry.connections.values.map { connection ->
                val ranges = entry.ranges
                var position = connection.position
                val readAhead = connection.readAhead()
                if (position < 0L) {
                    position = 0L
                }
                // end of the cached range that contains the read position
                val containing = ranges.firstOrNull { range -> range.start <= position && range.end >= position }
                ConnectionRange(position, containing?.end, if (readAhead < 0L) 0L else readAhead)
            }
        }
    }
}
