/*
 * Writes one chunk to a cache entry's file, then records it under the cache lock. The recorded
 * state covers the entry's ranges and byte count, the cache-wide totals, per-block timestamps and
 * pending-write accounting. The disk write runs before the lock is taken, so other cache
 * operations do not wait on I/O.
 *
 * Registers one connection on a video cache entry when run. It finds or creates the entry,
 * recovers the index if a task is pending with no connections, adds a slot, shares one block file
 * across the entry and all connections, and updates the cache's revision and byte limits. Shared
 * maps are touched only under cache.lock, while recovery and eviction run outside it.
 */
package unnamed

import kotlin.jvm.internal.Ref
import java.io.File

/**
 * The task run under a cache lock. Two tasks R8 merged under one name; the constructor used picks
 * which one runs: the chunk write (entry, filePos, data, …) or the connection registration
 * (cache, entryKey, mimeType, …).
 */
class CacheWriteTask private constructor(private val body: () -> Unit) : () -> Unit {
    constructor(
        entry: CacheMetadata,
        filePos: Long,
        data: ByteArray,
        length: Int,
        downloader: VideoCache,
        task: CacheRange,
        writtenBytes: Long,
        reported: Ref.BooleanRef,
        accessTime: Long,
    ) : this(CacheChunkWrite(entry, filePos, data, length, downloader, task, writtenBytes, reported, accessTime)::invoke)

    constructor(
        cache: VideoCache,
        entryKey: String,
        mimeType: String,
        blockRanges: List<ByteRange>,
        accessTime: Long,
        connectionKey: String,
        position: Long,
        fileCache: BlockFileCache,
        persistent: Boolean,
        condition: () -> Boolean,
        primaryTask: CacheTask,
        secondaryTask: CacheTask,
        defaultRevision: Long,
    ) : this(
        CacheConnectionRegister(
            cache, entryKey, mimeType, blockRanges, accessTime, connectionKey, position, fileCache,
            persistent, condition, primaryTask, secondaryTask, defaultRevision,
        )::invoke
    )

    /** A chunk of a session's stream written to its block files (WriteCallback: kind 2 without a video cache, kind 3 always). */
    constructor(stream: CacheKeyInfo, offset: Long, data: ByteArray, length: Int, kind: Int) :
        this({ stream.writeStreamChunk(offset, data, length) })

    override fun invoke() {
        body()
    }
}

/**
 * 写入任务：在锁外执行 I/O 操作，
 * 然后在短暂的 [synchronized] 块中更新 [VideoCache] 的状态。
 *
 * @param entry          缓存条目
 * @param filePos         文件中的偏移量
 * @param data            数据数组
 * @param length           写入数据的长度
 */
private class CacheChunkWrite(
    val entry: CacheMetadata,
    val filePos: Long,
    val data: ByteArray,
    val length: Int,
    val downloader: VideoCache,
    val task: CacheRange,
    val writtenBytes: Long,  // 写入长度跟踪用于 pending 消除
    val reported: Ref.BooleanRef,
    val accessTime: Long,
) : NoArgCallback {
    override fun invoke() {
            // 在锁外执行写操作
            val results = try {
                entry.blockWriter.writeBlocks(filePos, data, length)
            } catch (e: Exception) {
                throw CacheWriteException("video cache file write failed", e)
            }

            // 在锁内完成状态更新
            synchronized(downloader.lock) {
                // 更新覆盖范围
                val overwriteRange = task
                val ranges = downloader.fileStore.mergeRanges(entry.ranges.appendRange(overwriteRange))
                var cachedBytes = 0L
                for (range in ranges) {
                    cachedBytes += range.length()
                }
                // Only the change is added to the cache-wide total; for example, an entry going
                // from 100 to 150 covered bytes adds 50.
                downloader.totalCachedBytes += cachedBytes - entry.cachedBytes
                entry.ranges = ranges
                entry.cachedBytes = cachedBytes

                downloader.pendingBytes -= writtenBytes
                reported.element = true   // 写入块后标记已报告
                entry.lastAccessTime = maxOf(entry.lastAccessTime, accessTime)
                val t = System.currentTimeMillis()
                for (block in results) {
                    entry.blockTimes[block.blockIndex] = t
                    downloader.mergeBlock(entry, block)
                }
                entry.pendingWrite += writtenBytes
                // The flag passed becomes true once the entry's accumulated pendingWrite reaches
                // 16 MiB, which is 16,777,216 bytes.
                downloader.scheduleDelayedWrite(entry, entry.pendingWrite >= 16 * 1024 * 1024)
            }
    }
}

private class CacheConnectionRegister(
    private val cache: VideoCache,
    private val entryKey: String,
    private val mimeType: String,
    private val blockRanges: List<ByteRange>,
    private val accessTime: Long,
    private val connectionKey: String,
    private val position: Long,
    private val fileCache: BlockFileCache,
    private val persistent: Boolean,
    private val condition: () -> Boolean,
    private val primaryTask: CacheTask,
    private val secondaryTask: CacheTask,
    private val defaultRevision: Long,
) : () -> Unit {
    override fun invoke() {
        val entry =
            synchronized(cache.lock) {
                cache.entries.getOrPut(entryKey) {
                    // The entry's size is added to the cache total only when the entry is first
                    // created.
                    CacheMetadata(cache, entryKey, mimeType, blockRanges, accessTime).also { entry ->
                        cache.totalCachedBytes += entry.size
                    }
                }
            }
        val needsRecovery =
            synchronized(cache.lock) {
                entry.connections.isEmpty() && entry.pendingTask != null
            }
        if (needsRecovery) {
            cache.recoverIndex(entry)
        }
        synchronized(cache.lock) {
            entry.accessTime = maxOf(entry.accessTime, accessTime)
            // Positions below 1 are stored as 1, so 0 or -5 become 1; a repeated connection key
            // replaces the older slot.
            entry.connections[connectionKey] =
                CacheSlot(
                    position = if (position < 1) 1 else position,
                    blockFile = fileCache,
                    persistent = persistent,
                    condition = condition,
                    primaryTask = primaryTask,
                    secondaryTask = secondaryTask,
                )
            if (persistent && condition() && entry.blockFile == null) {
                val file = File(cache.cacheDirectory, "${entry.fileName}.blocks")
                entry.blockFile = FileBlockCache(file)
            }
            val blockFile = entry.blockFile
            if (blockFile != null) {
                if (persistent && condition()) {
                    blockFile.reserveRanges(entry.blockRanges)
                }
                entry.reader.blockFile = blockFile
                // Every slot, including older ones, is pointed at the same block file and
                // registered with it again, with reverseOrder taken from its persistent flag.
                entry.connections.forEach { (key, slot) ->
                    slot.blockFile = blockFile
                    slot.channel.blockFile = blockFile
                    blockFile.addConnection(
                        key = key,
                        startOffset = slot.position,
                        reverseOrder = slot.persistent,
                        condition = slot.condition,
                    )
                }
            }
            entry.lastRevision = entry.connections.values.minOf { it.revision }
            cache.connectionTimes[connectionKey] = if (defaultRevision >= 1) defaultRevision else 1L
            // The key written just above keeps connectionTimes nonempty, so maxBytes becomes the
            // smallest stored value and the defaultRevision fallback is not reached here.
            cache.maxBytes = cache.connectionTimes.values.minOrNull() ?: defaultRevision
        }
        cache.maybeEvictEntry(entryKey)
        cache.maybeStartEviction()
    }
}
