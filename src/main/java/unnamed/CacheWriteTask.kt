/*
 * Writes one chunk to a cache entry's file, then records it under the cache lock. The recorded
 * state covers the entry's ranges and byte count, the cache-wide totals, per-block timestamps and
 * pending-write accounting. The disk write runs before the lock is taken, so other cache
 * operations do not wait on I/O.
 */
package unnamed

import kotlin.jvm.internal.Ref

/**
 * 写入任务：在锁外执行 I/O 操作，
 * 然后在短暂的 [synchronized] 块中更新 [VideoCache] 的状态。
 *
 * @param entry          缓存条目
 * @param filePos         文件中的偏移量
 * @param data            数据数组
 * @param length           写入数据的长度
 */
class CacheWriteTask(
    val entry: CacheMetadata,
    val filePos: Long,
    val data: ByteArray,
    val length: Int,
    val downloader: VideoCache,
    val task: CacheRange,
    val length2: Long,  // 写入长度跟踪用于 pending 消除
    val reported: Ref.BooleanRef,
    val length1: Long,
) : Callback2<Unit?> {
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

                downloader.pendingBytes -= length2
                reported.element = true   // 写入块后标记已报告
                entry.lastAccessTime = maxOf(entry.lastAccessTime, length1)
                val t = System.currentTimeMillis()
                for (block in results) {
                    entry.blockTimes[block.blockIndex] = t
                    downloader.mergeBlock(entry, block)
                }
                entry.pendingWrite += length2
                // The flag passed becomes true once the entry's accumulated pendingWrite reaches
                // 16 MiB, which is 16,777,216 bytes.
                downloader.scheduleDelayedWrite(entry, entry.pendingWrite >= 16 * 1024 * 1024)
            }
    }
}
