/*
 * What CacheTask (the numbered actions of one cache session), CacheWriteTask and WriteCallback
 * call under these names. FnCacheTask is the session class of this tree, CacheKeyInfo (the same
 * object RangedDownloader is built on); SharedBlockCache is VideoCache, one per cache directory.
 */
package unnamed

import java.io.File
import java.util.concurrent.ConcurrentHashMap

typealias FnCacheTask = CacheKeyInfo

typealias SharedBlockCache = VideoCache

enum class CacheMode {
    BLOCK_LRU,
    TASK_LRU,
}

class CacheWriteException(message: String, cause: Throwable? = null) : RuntimeException(message, cause)

/** The cache directory's shared block caches, keyed by absolute path. */
private val sharedCaches = HashMap<String, VideoCache>()

val DiskUsage.caches: HashMap<String, VideoCache> get() = sharedCaches

val VideoCache.directory: File get() = cacheDirectory

fun VideoCache.recoverIndex(entry: CacheMetadata) = rebuildIndex(entry)

/** Counts the sessions using each (directory, fingerprint) pair. */
object FileRefCounter {
    private val counts = HashMap<String, Int>()

    fun acquire(directory: File, fingerprint: String): Int = synchronized(counts) {
        val key = File(directory, fingerprint).absolutePath
        val count = (counts[key] ?: 0) + 1
        counts[key] = count
        count
    }

    /** The cache executor the sessions counted here run their file work on. */
    val executor get() = DiskUsage.executor

    /** True while some session holds the (directory, fingerprint) pair. */
    fun isHeld(directory: File, fingerprint: String): Boolean = synchronized(counts) {
        (counts[File(directory, fingerprint).absolutePath] ?: 0) > 0
    }
}

/** Listeners told when the range policy changes, keyed by connection. */
object RangePolicy {
    val listeners = ConcurrentHashMap<Any, () -> Unit>()
}

/** The block files of a session: the whole-file download and the blocks directory. */
val BlockFileCache.file: File get() = downloadFile
val BlockFileCache.directory: File get() = blocksFile

/** The block journal a block store reads through (BlockFileCache.journal). */
var BlockFileCache.blockFile: FileBlockCache?
    get() = journal
    set(value) {
        journal = value
    }

fun BlockFileCache.writeBlocks(position: Long, data: ByteArray, length: Int): List<FnCacheWrittenSpan> =
    readSegments(position, data, length)

fun List<ByteRange>.appendRange(range: CacheRange): List<ByteRange> = this + ByteRange(range.start, range.endExclusive)

fun FileBlockCache.addConnection(key: String, startOffset: Long, reverseOrder: Boolean, condition: () -> Boolean) =
    addConnection(key, startOffset, reverseOrder, condition)

fun FileCacheIndex.normalizeRanges(ranges: List<CacheRange>): List<ByteRange> =
    FileCacheIndex.mergeRanges(ranges).map { ByteRange(it.start, it.endExclusive) }

fun FileCacheIndex.updateEntry(taskFingerprint: String, cacheKey: String, totalSize: Long, ranges: List<ByteRange>) =
    updateEntry(taskFingerprint, cacheKey, totalSize, ranges.map { CacheRange(it.start, it.end) })

/** The stand-in prefetcher fetches nothing ahead of the reads, so it protects no range. */
val CachePrefetcher.protectedEnd: Long get() = 0L

// The session under the names CacheTask and WriteCallback use.
val CacheKeyInfo.store: SpanIndexStore get() = CacheStoreFactory.create(cacheDirectory)
val CacheKeyInfo.directory: File get() = cacheDirectory
val CacheKeyInfo.fingerprint: String get() = fileName
val CacheKeyInfo.cacheFileName: String get() = fileName
val CacheKeyInfo.connection: String get() = key
val CacheKeyInfo.taskId: Long get() = position
var CacheKeyInfo.contentLength: Long
    get() = length
    set(value) {
        length = value
    }
val CacheKeyInfo.lengthFile: File get() = File(cacheDirectory, "$fileName.length")
val CacheKeyInfo.cacheMode: CacheMode get() = CacheMode.valueOf(eviction.name)
val CacheKeyInfo.maxCacheSize: Long get() = bytesLimit
val CacheKeyInfo.workerCount: Int get() = threads
val CacheKeyInfo.rangePolicy: RangePolicy get() = RangePolicy
var CacheKeyInfo.sharedCache: VideoCache?
    get() = videoCache
    set(value) {
        videoCache = value
    }
var CacheKeyInfo.blockRanges: List<ByteRange>
    get() = ranges
    set(value) {
        ranges = value
    }
val CacheKeyInfo.pageControlAuthorized: () -> Boolean get() = { filePageControl && keepOpen() }

fun CacheKeyInfo.logFailure(what: String, error: Throwable) =
    FnCacheTaskLog.logger.log("fncache $what failed taskKey=$taskKey error=$error")

/** Whether the cached ranges cover the whole known length. */
fun CacheKeyInfo.isFullyCached(): Boolean {
    val total = length
    if (total <= 0L) return false
    var end = 0L
    for (range in ranges.sortedBy { it.start }) {
        if (range.start > end) return false
        end = maxOf(end, range.end)
    }
    return end >= total
}

fun CacheKeyInfo.canPrefetch(): Boolean = prefetchEnabled && !closed && !released

/** Opens the source and learns its length. */
fun CacheKeyInfo.prepare() {
    run()
}

/** Starts the range workers from the read position (all of them when [all]). */
fun CacheKeyInfo.start(all: Boolean) {
    val downloaders = workers.filterIsInstance<RangedDownloader>()
    for (downloader in if (all) downloaders else downloaders.take(1)) {
        val end = if (length > 0L) length else position + blockSize
        downloader.requestRange(position, "start", end - position)
    }
}

/** Ends the start phase: wakes whoever waits on the session. */
fun CacheKeyInfo.finish() {
    synchronized(lock) {
        (lock as java.lang.Object).notifyAll()
    }
}

/** Whether a chunk of request [token] may still be written. */
fun CacheKeyInfo.isCurrent(token: Long): Boolean = requestId == token && !closed && !stopped && !released

/** The prefetcher's room query: bytes the shared cache can take now for the session. */
class TaskCallback(private val cache: VideoCache, private val task: CacheKeyInfo, private val kind: Int) : Action {
    override fun invoke(): Any? = VideoCache.availableBytes(Long.MAX_VALUE, cache, task.taskKey)
}

/** The prefetcher's anchor query: the session's read position. */
class CacheTaskHandler(private val task: CacheKeyInfo, private val kind: Int) : Action {
    override fun invoke(): Any? = task.position
}

/** A session's stored metadata: its content length. */
class StoredMeta(val length: Long)

/** Writes a chunk to the session's block files and records its range in the session and its index. */
fun CacheKeyInfo.writeStreamChunk(offset: Long, data: ByteArray, length: Int) {
    if (length <= 0) return
    handles.readSegments(offset, data, length)
    val merged = synchronized(lock) {
        ranges = index.normalizeRanges((ranges + ByteRange(offset, offset + length)).map { CacheRange(it.start, it.end) })
        ranges.also { index.updateEntry(taskFingerprint = fileName, cacheKey = key, totalSize = this.length, ranges = it) }
    }
}
