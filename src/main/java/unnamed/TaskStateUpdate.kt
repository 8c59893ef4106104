/*
 * Runs one of two task actions, chosen by which public constructor built the object. The
 * constructor (force, task) gives mode 0, a throttled write of the task's access info into its
 * metadata index. The constructor (task, force) gives mode 1, the close path. The close path
 * discards pending data or flushes and saves it, and it always ends with finishClose(true).
 */
package unnamed

/**
 * 任务状态更新：mode 为 0 时写回任务索引的访问信息，否则处理任务关闭时的清理。
 */
class TaskStateUpdate private constructor(
    val mode: Int,
    val task: CacheKeyInfo,
    val force: Boolean
) : NoArgCallback {

    constructor(task: CacheKeyInfo, force: Boolean) : this(1, task, force)

    constructor(force: Boolean, task: CacheKeyInfo) : this(0, task, force)

    override fun invoke() {
        when (this.mode) {
            0 -> {
                // 距上次写入不足 5 秒且未强制时跳过。
                val now = System.currentTimeMillis()
                // The state is written at most once per 5000 ms unless forced; the timestamp is
                // set before the write.
                if (this.force || now - this.task.lastStateWriteAt >= 5000L) {
                    this.task.lastStateWriteAt = now
                    val index = this.task.metadataIndex
                    val fileName = this.task.fileName
                    val cacheKey = this.task.cacheKey
                    val totalSize = this.task.totalSize

                    synchronized(index.lock) {
                        val entry = index.readIndex(fileName)
                        var size = -1L
                        // A positive totalSize always wins. Otherwise an existing entry keeps the
                        // totalSize read back from the index, and a new entry gets -1. Example:
                        // totalSize 0 with a stored size of 4096 writes 4096.
                        val updated = if (entry != null) {
                            val known = if (totalSize > 0L) totalSize else null
                            if (known != null) {
                                size = known
                            } else {
                                val stored = index.readIndex(fileName)?.totalSize
                                if (stored != null) size = stored
                            }
                            entry.copy(cacheKey = cacheKey, totalSize = size, lastAccessAt = now)
                        } else {
                            FileIndexEntry(fileName, cacheKey, if (totalSize > 0L) totalSize else size, now, emptyList())
                        }

                        index.writeIndex(updated, false)
                    }
                }
            }
            else -> {
                val warmup = this.task.isWarmupTask()

                val h0 = this.task.pendingItems

                val d = this.task.cacheKey

                // A full clear needs a forced close, a warmup task and keepCache off. External
                // removal is checked only when one of these is missing.
                val clearWholeTask = this.force && warmup && !this.task.keepCache

                val removedExternally = !clearWholeTask && this.task.isRemovedExternally()

                if (clearWholeTask) {
                    h0.clear()
                    this.task.pendingBytes = 0L
                } else if (removedExternally) {
                    h0.clear()

                    this.task.pendingBytes = 0L

                    this.task.ranges = emptyList()
                } else if (this.task.currentSession == null) {
                    this.task.flushPending()

                    this.task.saveState(true)

                    if (this.task.evictionPolicy == CacheEvictionPolicy.BLOCK_LRU) this.task.evictBlocks()
                }

                // Removes the index entry and the database rows for this cacheKey, then logs the
                // counts returned.
                if (clearWholeTask) {
                    val b1 = this.task.metadataIndex.removeEntry(this.task.fileName)

                    val g = this.task.taskDatabase.deleteTasks(setOf(d))

                    this.task.ranges = emptyList()

                    FnCacheTaskLog.shared.log("fncache clear wholeTask warmup taskKey=$d deletedFiles=$b1 deletedDatabaseTasks=$g")
                } else if (removedExternally) FnCacheTaskLog.shared.log("fncache close keeps externally cleared task removed taskKey=$d")

                this.task.finishClose(true)
            }
        }
    }
}
