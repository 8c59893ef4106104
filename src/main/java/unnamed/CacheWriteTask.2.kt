/*
 * Registers one connection on a video cache entry when run. It finds or creates the entry,
 * recovers the index if a task is pending with no connections, adds a slot, shares one block file
 * across the entry and all connections, and updates the cache's revision and byte limits. Shared
 * maps are touched only under cache.lock, while recovery and eviction run outside it.
 */
package unnamed

import java.io.File

class CacheWriteTask(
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
