/*
 * Parts of the player's video cache (VideoCache and its EvictionTask) that they call under these
 * names: the per-task entry and per-connection slot, the per-file cache locks, the span index
 * store, and the small tasks VideoCache runs under those locks or on DiskUsage.executor.
 * Blocks are 10485760 bytes; block i covers [i * 10485760, (i + 1) * 10485760).
 */
package unnamed

import java.io.File
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ScheduledFuture
import kotlin.jvm.internal.Ref

private const val BLOCK = 10485760L

fun ByteRange.length(): Long = length

fun PerfTrace.log(message: String) = appendLog(message)

/** A cached span (FnCacheWrittenSpan) under the names VideoCache uses. */
typealias CachedSpan = FnCacheWrittenSpan

// Destructuring of the tree's Triple (VideoCache.evictEntries).
@Suppress("UNCHECKED_CAST")
operator fun <A, B, C> Triple<A, B, C>.component1(): A = first as A

@Suppress("UNCHECKED_CAST")
operator fun <A, B, C> Triple<A, B, C>.component2(): B = second as B

val FnCacheWrittenSpan.byteOffset: Long get() = positionInTask
val FnCacheWrittenSpan.blockStart: Long get() = blockStartPosition

fun FnCacheWrittenSpan.copy(byteOffset: Long, offsetInBlock: Long, length: Long): FnCacheWrittenSpan =
    FnCacheWrittenSpan(blockIndex, blockStartPosition, byteOffset, offsetInBlock, length, filePath)

/** The block writers a slot holds (EvictionTask closes their handles of a block before it goes). */
typealias CacheWriter = BlockFileCache

/** Removes the block's file once its handles are closed (EvictionTask's second phase). */
fun BlockFileCache.exceeds(block: Long): Boolean = deleteBlock(block)

/** A connection's reads of the block journal (FileBlockCache) under the names VideoCache uses. */
fun FileBlockCache.detach(connection: String) = removeConnection(connection)

fun FileBlockCache.stop() = clear()

fun FileBlockCache.onPosition(position: Long, connection: String) = updatePosition(position, connection)

class CacheException(message: String, cause: Throwable? = null) : RuntimeException(message, cause)

/** Wakes whoever waits for an entry to lose its last connection. */
class IdleSignal {
    @Volatile
    var callback: Action? = null

    fun fire() {
        callback?.invoke()
    }
}

/** One connection reading a cached task. */
class CacheSlot(
    var position: Long,
    blockFile: BlockFileCache,
    val persistent: Boolean,
    val condition: () -> Boolean,
    /** True while the connection's task is disconnected and may prefetch (CacheTask action 5). */
    val primaryTask: Action,
    /** The end of the prefetch window the task protects (CacheTask action 6). */
    val secondaryTask: Action,
) {
    val channel: BlockFileCache = blockFile
    val writer: CacheWriter get() = channel
    var blockFile: FileBlockCache? = null
    val monitor: FileBlockCache? get() = blockFile
    var taskLimit = Long.MAX_VALUE
    var revision = 1L
    val active: Boolean get() = persistent

    fun shouldReport(): Boolean = condition()

    fun isHealthy(): Boolean = primaryTask() == true

    fun readAhead(): Long = (secondaryTask() as? Number)?.toLong() ?: 0L
}

/** One cached task of VideoCache, keyed by task key; its block files are named [fileName]. */
class CacheMetadata(
    val cache: VideoCache,
    val taskKey: String,
    val fileName: String,
    ranges: List<ByteRange>,
    var contentLength: Long,
) {
    var ranges: List<ByteRange> = ranges
    var cachedBytes: Long = ranges.sumOf { it.length }
    var accessTime = 0L
    val blockTimes = LinkedHashMap<Long, Long>()
    /** blockTimes as LongValueComparator reads it: block index to its last access time. */
    @JvmField val values: LinkedHashMap<Long, Long> = blockTimes
    val dirtyBlocks = LinkedHashSet<Long>()
    val pendingSpans = ArrayList<FnCacheWrittenSpan>()
    var pendingSpanBytes = 0L
    val connections = LinkedHashMap<String, CacheSlot>()
    var taskLimit = Long.MAX_VALUE
    var blockFile: FileBlockCache? = null
    var monitor: FileBlockCache?
        get() = blockFile
        set(value) {
            blockFile = value
        }
    val idleSignal = IdleSignal()
    var indexError: Exception? = null
    var persistFuture: ScheduledFuture<*>? = null
    var persistSoon = false
    var lastPersistTime = 0L
    var trimScheduled = false

    /** Reads and writes this task's block files. */
    val blockWriter = BlockFileCache(cache.cacheDirectory, fileName)

    var lastAccessTime = 0L
    var lastRevision = 0L

    // Names EvictionTask and CacheWriteTask use for the same state.
    val size: Long get() = cachedBytes
    val blockRanges: List<ByteRange> get() = ranges
    val reader: BlockFileCache get() = blockWriter
    val pendingTask: ScheduledFuture<*>? get() = persistFuture
    var pendingWrite: Long
        get() = pendingSpanBytes
        set(value) {
            pendingSpanBytes = value
        }
    val slots: Map<String, CacheSlot> get() = connections
    val budgetCheck: BlockFileCache get() = blockWriter
    val pendingOffsets: MutableList<FnCacheWrittenSpan> get() = pendingSpans
    val lastAccess: MutableMap<Long, Long> get() = blockTimes
    val requests: MutableSet<Long> get() = dirtyBlocks
    // Names InactiveCheckTask uses: the entry's key in VideoCache.entries and its open connections.
    val key: String get() = taskKey
    val readers: Map<String, CacheSlot> get() = connections
}

/** A connection's read position, the end of the cached range holding it, and its read-ahead end. */
class ConnectionRange(val position: Long, val containingEnd: Long?, val readAhead: Long)

fun VideoCache.Companion.connectionState(entry: CacheMetadata): List<ConnectionRange> = VideoCache.connectionRanges(entry)

object EvictionRules {
    /**
     * A block may go while every connection is disconnected-prefetching (a nonempty list) and the
     * block lies outside each one's window: [position - window, max(cached end, read-ahead end)].
     */
    fun canEvict(connections: List<ConnectionRange>, block: Long, window: Long): Boolean {
        if (connections.isEmpty()) return false
        for (c in connections) {
            val first = (c.position - window).coerceAtLeast(0L) / BLOCK
            val last = maxOf(c.position, c.containingEnd ?: c.position, c.readAhead) / BLOCK
            if (block in first..last) return false
        }
        return true
    }
}

object CollectionOps {
    fun removeMatching(list: MutableList<*>, predicate: Callback3) {
        list.removeAll { predicate(it) == true }
    }
}

object DebugTrace {
    @Volatile
    var enabled = false

    fun log(message: String) = PerfTrace.log(message)
}

/** Kind 8 runs the wrapped task; kind 10 matches spans of the same block as the wrapped span. */
class Action4(private val kind: Int, private val value: Any?) : () -> Boolean, (FnCacheWrittenSpan) -> Boolean {
    override fun invoke(): Boolean = (value as Action).invoke() == true

    override fun invoke(span: FnCacheWrittenSpan): Boolean = span.blockIndex == (value as FnCacheWrittenSpan).blockIndex
}

/** Orders an entry's blocks for eviction: least recently written first, then the higher index. */
class BlockPriorityComparator(private val entry: CacheMetadata, private val kind: Int) : Comparator<Long> {
    override fun compare(a: Long, b: Long): Int {
        val byTime = compareValues(entry.blockTimes[a] ?: 0L, entry.blockTimes[b] ?: 0L)
        return if (byTime != 0) byTime else compareValues(b, a)
    }
}

/** Per-file locks of the cache directory: a LockPair per (directory, file name), as CacheLockAction takes it. */
object CacheLocks {
    private val locks = ConcurrentHashMap<String, LockPair>()

    fun withLock(rootDir: File, taskFingerprint: String, allowIntermediate: Boolean, block: () -> Any?): Any? {
        val pair = locks.getOrPut(File(rootDir, taskFingerprint).absolutePath) { LockPair() }
        return CacheLockAction(allowIntermediate, block).invoke(pair)
    }

    fun update(rootDir: File, fileName: String, block: () -> Any?): Any? = withLock(rootDir, fileName, false, block)

    fun execute(rootDir: File, fileName: String, allowIntermediate: Boolean, block: () -> Any?): Any? =
        withLock(rootDir, fileName, allowIntermediate, block)
}

/** One block's last write time as the index store keeps it. */
class BlockTime(val blockIndex: Long, val time: Long)

object CacheStoreFactory {
    fun create(directory: File): SpanIndexStore = SpanIndexStore(directory)
}

/**
 * The span index of VideoCache: per task key a "<sha-256 of key>.spans" file in the cache
 * directory, holding the key, its cached spans (S start end) and block write times (T block time).
 */
class SpanIndexStore(private val directory: File) {
    private val lock = SpanIndexStore::class.java

    private fun file(key: String): File {
        val sha = MessageDigest.getInstance("SHA-256").digest(key.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
        return File(directory, "$sha.spans")
    }

    private fun lines(key: String): List<String> {
        val f = file(key)
        return if (f.isFile) f.readLines().drop(1) else emptyList()
    }

    private fun write(key: String, lines: List<String>) {
        directory.mkdirs()
        file(key).writeText((listOf(key) + lines).joinToString("\n", postfix = "\n"))
    }

    fun taskKeys(): Set<String> = synchronized(lock) {
        (directory.listFiles() ?: arrayOf())
            .filter { it.isFile && it.name.endsWith(".spans") }
            .mapNotNull { runCatching { it.useLines { l -> l.firstOrNull() } }.getOrNull() }
            .toSet()
    }

    fun ranges(key: String): List<ByteRange> = synchronized(lock) {
        lines(key).filter { it.startsWith("S ") }.mapNotNull { line ->
            val parts = line.split(' ')
            val start = parts.getOrNull(1)?.toLongOrNull()
            val end = parts.getOrNull(2)?.toLongOrNull()
            if (start != null && end != null && end > start) ByteRange(start, end) else null
        }
    }

    fun blockTimes(key: String): List<BlockTime> = synchronized(lock) {
        lines(key).filter { it.startsWith("T ") }.mapNotNull { line ->
            val parts = line.split(' ')
            val block = parts.getOrNull(1)?.toLongOrNull()
            val time = parts.getOrNull(2)?.toLongOrNull()
            if (block != null && time != null) BlockTime(block, time) else null
        }
    }

    fun appendSpans(key: String, spans: List<FnCacheWrittenSpan>) = synchronized(lock) {
        write(key, lines(key) + spans.map { "S ${it.positionInTask} ${it.positionInTask + it.length}" })
    }

    fun replaceSpans(key: String, spans: List<FnCacheWrittenSpan>) = synchronized(lock) {
        write(key, lines(key).filter { !it.startsWith("S ") } + spans.map { "S ${it.positionInTask} ${it.positionInTask + it.length}" })
    }

    fun writeBlockTimes(key: String, times: Map<Long, Long>) = synchronized(lock) {
        val kept = lines(key).filter { line -> !(line.startsWith("T ") && line.split(' ').getOrNull(1)?.toLongOrNull() in times.keys) }
        write(key, kept + times.map { (block, time) -> "T $block $time" })
    }

    // The names a cache session (CacheTask) uses: its spans, last access (A time) and length (L length).
    fun putSpans(key: String, spans: List<FnCacheWrittenSpan>) = appendSpans(key, spans)

    fun getCachedRanges(key: String): List<CacheRange> = ranges(key).map { CacheRange(it.start, it.end) }

    fun touchBlock(accessedAtMillis: Long, cacheKey: String) = synchronized(lock) {
        write(cacheKey, lines(cacheKey).filter { !it.startsWith("A ") } + "A $accessedAtMillis")
    }

    fun getMetadata(key: String): StoredMeta? = synchronized(lock) {
        lines(key).lastOrNull { it.startsWith("L ") }?.substring(2)?.toLongOrNull()?.let { StoredMeta(it) }
    }

    fun removeBlocks(key: String, blocks: List<Long>) = synchronized(lock) {
        val kept = lines(key).filter { line ->
            val parts = line.split(' ')
            when {
                line.startsWith("S ") -> (parts.getOrNull(1)?.toLongOrNull() ?: 0L) / BLOCK !in blocks
                line.startsWith("T ") -> parts.getOrNull(1)?.toLongOrNull() !in blocks
                else -> true
            }
        }
        write(key, kept)
    }
}

/** A task's ".idx" file as VideoCache reads it back: its key and content length. */
class IdxRecord(val taskKey: String, val contentLength: Long)

// The directory-level index files of the cache (VideoCache.fileStore), in FileCacheIndex's format.
fun BlockFileCache.readIndex(fileName: String): IdxRecord? {
    val file = File(blocksFile.parentFile, "$fileName.idx")
    if (!file.isFile) return null
    val map = runCatching { file.readLines() }.getOrNull()?.mapNotNull { line ->
        val idx = line.indexOf('=')
        if (idx <= 0) null else line.substring(0, idx) to line.substring(idx + 1)
    }?.toMap() ?: return null
    val key = map["cacheKey"] ?: return null
    return IdxRecord(key, map["contentLength"]?.toLongOrNull() ?: -1L)
}

fun BlockFileCache.writeIndex(fileName: String, taskKey: String, contentLength: Long, ranges: List<ByteRange>) {
    val dir = blocksFile.parentFile
    dir.mkdirs()
    File(dir, "$fileName.idx").writeText(
        "cacheKey=$taskKey\ncontentLength=$contentLength\nlastAccessTimeMs=${System.currentTimeMillis()}\n" +
            "ranges=${ranges.joinToString(",") { "${it.start}-${it.end}" }}\n"
    )
}

/** Sorts and joins overlapping or touching ranges, dropping empty ones. */
fun BlockFileCache.mergeRanges(ranges: List<ByteRange>): List<ByteRange> =
    FileCacheIndex.mergeRanges(ranges.map { CacheRange(it.start, it.end) }).map { ByteRange(it.start, it.endExclusive) }

/** The byte ranges the block files of [fileName] hold on disk. */
fun BlockFileCache.blockRanges(fileName: String): List<ByteRange> =
    ((File(blocksFile.parentFile, "$fileName.blocks").listFiles() ?: arrayOf()).mapNotNull { file ->
        val index = file.name.removeSuffix(".block").toLongOrNull()
        if (index == null || !file.isFile || file.length() <= 0L) null
        else ByteRange(index * BLOCK, index * BLOCK + minOf(file.length(), BLOCK))
    }).sortedBy { it.start }

object BlockFiles {
    /** The parts of [ranges] that [fileName]'s block files hold, one piece per block. */
    fun scanRanges(directory: File, fileName: String, ranges: List<ByteRange>): List<ByteRange> {
        val onDisk = BlockFileCache(directory, fileName).blockRanges(fileName)
        return onDisk.flatMap { block ->
            ranges.mapNotNull { range ->
                val start = maxOf(block.start, range.start)
                val end = minOf(block.end, range.end)
                if (end > start) ByteRange(start, end) else null
            }
        }
    }
}

/**
 * The write VideoCache.tryWriteBlock runs under the key's lock: false when the entry is unknown
 * or the chunk does not fit after evicting the entry's own blocks; otherwise the chunk goes to the
 * block files and the entry's ranges, byte counts, block times and pending spans are updated.
 */
fun FnCacheWrittenSpan(
    onComplete: Action,
    cache: VideoCache,
    offset: Long,
    length: Int,
    notify: Boolean,
    forceTotal: Boolean,
    taskKey: String,
    data: ByteArray,
    timestamp: Long,
): Action = {
    val entry = synchronized(cache.lock) { cache.entries[taskKey] }
    val range = ByteRange(offset, offset + length)
    if (entry == null || !VideoCache.isCacheable(cache, taskKey)) {
        false
    } else {
        cache.evictBlocksFor(entry, range, forceTotal)
        if (VideoCache.wouldExceedLimit(cache, entry, range, true)) {
            false
        } else {
            synchronized(cache.lock) { cache.pendingBytes += length }
            val reported = Ref.BooleanRef()
            try {
                val spans = entry.blockWriter.readSegments(offset, data, length)
                synchronized(cache.lock) {
                    val ranges = cache.fileStore.mergeRanges(entry.ranges + range)
                    val cachedBytes = ranges.sumOf { it.length }
                    cache.totalCachedBytes += cachedBytes - entry.cachedBytes
                    entry.ranges = ranges
                    entry.cachedBytes = cachedBytes
                    cache.pendingBytes -= length
                    reported.element = true
                    // WriteCallback passes the stream's content length here.
                    if (timestamp > 0L) entry.contentLength = timestamp
                    val now = System.currentTimeMillis()
                    for (span in spans) {
                        entry.blockTimes[span.blockIndex] = now
                        entry.dirtyBlocks.add(span.blockIndex)
                        cache.mergeBlock(entry, span)
                    }
                    entry.pendingSpanBytes += length
                    cache.scheduleDelayedWrite(entry, entry.pendingSpanBytes >= 16 * 1024 * 1024)
                }
            } finally {
                if (!reported.element) synchronized(cache.lock) { cache.pendingBytes -= length }
            }
            if (notify) cache.notifyListeners()
            onComplete()
            true
        }
    }
}

/** Mode 2 writes the entry's index; modes 0 and 1 trim it to its limit (VideoCache.removeEntry). */
class EntryTask(private val cache: VideoCache, private val entry: CacheMetadata, private val mode: Int) : Runnable {
    override fun run() {
        if (mode != 2) {
            cache.removeEntry(entry)
            return
        }
        synchronized(cache.lock) {
            entry.persistFuture = null
            entry.persistSoon = false
            entry.lastPersistTime = System.nanoTime() / 1000000L
        }
        try {
            cache.persistEntry(entry)
        } catch (e: Exception) {
            synchronized(cache.lock) { entry.indexError = e }
            PerfTrace.log("video cache index write failed taskKey=" + entry.taskKey)
        }
    }
}

/** Removes up to 16 of the entry's blocks while it is over its taskLimit; [again] asks for another pass. */
class TrimTask(private val cache: VideoCache, private val again: Ref.BooleanRef, private val entry: CacheMetadata) : Action {
    override fun invoke(): Any? {
        val blocks = synchronized(cache.lock) { VideoCache.blockIndicesOf(entry).sortedWith(BlockPriorityComparator(entry, 1)) }
        val removed = ArrayList<Long>()
        try {
            for (block in blocks) {
                if (removed.size >= 16 || synchronized(cache.lock) { entry.cachedBytes <= entry.taskLimit }) break
                cache.removeBlock(entry, block, "task_limit", removed)
            }
        } finally {
            cache.deleteBlocks(entry, removed)
        }
        again.element = removed.size >= 16 && synchronized(cache.lock) { entry.cachedBytes > entry.taskLimit }
        return Unit
    }
}

/** Records an access to the key's entry at [now]. */
class TouchTask(private val now: Long, private val cache: VideoCache, private val key: String) : Action {
    override fun invoke(): Any? {
        synchronized(cache.lock) {
            val entry = cache.entries[key] ?: return Unit
            entry.accessTime = maxOf(entry.accessTime, now)
        }
        return Unit
    }
}

/**
 * Frees room in the key's own entry for a prefetch of [minimum] bytes, evicting its least recently
 * written blocks outside the connections' windows; blocks freed while every connection is
 * disconnected-prefetching are counted in [reclaimed].
 */
class ReclaimTask(
    private val cache: VideoCache,
    private val minimum: Long,
    private val evicted: Ref.BooleanRef,
    private val reclaimed: Ref.IntRef,
    private val key: String,
    private val requestedLength: Long,
) : Action {
    override fun invoke(): Any? {
        val entry = synchronized(cache.lock) { cache.entries[key] } ?: return Unit
        val disconnected = synchronized(cache.lock) { VideoCache.connectionRanges(entry).isNotEmpty() }
        val reason = if (disconnected) "prefetch_disconnected" else "prefetch"
        val blocks = synchronized(cache.lock) { VideoCache.blockIndicesOf(entry).sortedWith(BlockPriorityComparator(entry, 1)) }
        val removed = ArrayList<Long>()
        try {
            for (block in blocks) {
                if (removed.size >= 16 || VideoCache.availableBytes(requestedLength, cache, key) >= minimum) break
                if (cache.removeBlock(entry, block, reason, removed)) {
                    evicted.element = true
                    if (disconnected) reclaimed.element++
                }
            }
        } finally {
            cache.deleteBlocks(entry, removed)
        }
        return Unit
    }
}

/** Evicts one block of an entry that still has no connection, counting it in [evicted]. */
class IdleBlockEvictionTask(
    private val cache: VideoCache,
    private val entry: CacheMetadata,
    private val blockIndex: Long,
    private val evicted: Ref.IntRef,
) : Action {
    override fun invoke(): Any? {
        if (synchronized(cache.lock) { entry.connections.isNotEmpty() }) return Unit
        if (cache.removeBlock(entry, blockIndex, "idle", null)) evicted.element++
        return Unit
    }
}
