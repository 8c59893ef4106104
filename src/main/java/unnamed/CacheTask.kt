/*
 * Carries out one numbered action against a single FnCacheTask. Action 0 flushes buffered span
 * records to the store. Action 1 marks the task's block as accessed. Action 2 restores the task's
 * state, attaches the shared block cache, workers and prefetcher. Action 3 prepares and starts the
 * task and always finishes it. Actions 4 to 6 finish the task or answer queries. Action 2 works in
 * a fixed order: content length, then merged ranges, then the locked cache write, then cleanup,
 * worker creation and the index update. Instances built with actions 5 and 6 are handed to
 * CacheWriteTask, so each call reads the task's live fields rather than values fixed when they
 * were created.
 */
package unnamed

import java.io.File
import java.security.MessageDigest

/** Runs one of the cache task's actions, chosen by [action]. */
class CacheTask(
    val cache: FnCacheTask,
    val action: Int,
) : Action {

    override fun invoke(): Any {
        return when (action) {
            0 -> {
                val task = cache
                if (task.pendingRecords.isNotEmpty()) {
                    // The write works on a copy while the live list and pendingSize are reset.
                    // Records added during putSpans therefore wait for the next flush. If the
                    // write throws, the copied records are only logged and are not put back.
                    val snapshot = task.pendingRecords.toList()
                    task.pendingRecords.clear()
                    task.pendingSize = 0L
                    try {
                        task.store.putSpans(task.taskKey, snapshot)
                    } catch (t: Throwable) {
                        task.logFailure("record write", t)
                    }
                }
                Unit
            }
            1 -> {
                val task = cache
                // touched is set only after touchBlock returns, so a touch that threw is tried
                // again on the next call of this action, while a successful one is never repeated.
                if (!task.touched) {
                    try {
                        task.store.touchBlock(
                            accessedAtMillis = System.currentTimeMillis(),
                            cacheKey = task.taskKey,
                        )
                        task.touched = true
                    } catch (t: Throwable) {
                        task.logFailure("touch task", t)
                    }
                }
                Unit
            }
            2 -> {
                val task = cache
                // This runs first, before any restore below, so it happens even when every store
                // read fails.
                FileRefCounter.acquire(task.directory, task.fingerprint)
                val metadata = runCatching {
                    task.store.getMetadata(task.taskKey)
                }.onFailure { error ->
                    task.logFailure("restore metadata", error)
                }.getOrNull()
                // Only a positive stored length replaces contentLength; a zero or negative length
                // keeps the current value.
                metadata?.let { value ->
                    value.length.takeIf { it > 0 }?.let { task.contentLength = it }
                }
                // The length file is a fallback. For example, text " 1048576\n" trims and parses
                // to 1048576. A missing file, unreadable text, "0" or "abc" leaves contentLength
                // unchanged.
                if (task.contentLength <= 0) {
                    task.lengthFile.takeIf(File::exists)?.let { file ->
                        runCatching { file.readText().trim().toLongOrNull() }.getOrNull()
                    }?.takeIf { it > 0 }?.let {
                        task.contentLength = it
                    }
                }
                // If reading from the store fails, an empty list is used, so the ranges come only
                // from the index.
                val storedRanges = runCatching {
                    task.store.getCachedRanges(task.taskKey)
                }.onFailure { error ->
                    task.logFailure("restore ranges", error)
                }.getOrDefault(emptyList())
                // Ranges from the store and ranges from the index for this fingerprint are
                // combined before normalizeRanges is applied to them.
                task.ranges = task.index.normalizeRanges(storedRanges.plus(task.index.getRanges(task.fingerprint)))
                if (task.cacheMode == CacheMode.BLOCK_LRU && task.maxCacheSize > 0) {
                    // One shared block cache per cache directory
                    val caches = DiskUsage.caches
                    // Locking the map means two tasks with the same absolute directory path end up
                    // with the same SharedBlockCache instance. If another instance is already
                    // present, putIfAbsent returns it and the new one is dropped.
                    val writerDisk = synchronized(caches) {
                        val path = task.directory.absoluteFile.path
                        caches[path] ?: SharedBlockCache(task.directory.absoluteFile).let { created ->
                            caches.putIfAbsent(path, created) ?: created
                        }
                    }
                    task.sharedCache = writerDisk
                    val key = task.taskKey
                    val connection = task.connection
                    val taskId = task.taskId
                    val maxEntries = task.maxCacheSize
                    // These values are captured now, so the later reassignment of task.ranges from
                    // the block cache does not reach the writer.
                    val restoredRanges = task.ranges
                    val contentLength = task.contentLength
                    val handles = task.handles
                    val prefetchEnabled = task.prefetchEnabled
                    val pageControlAuthorized = task.pageControlAuthorized
                    val disconnectedPrefetchReady = CacheTask(task, 5)
                    val prefetchProtectedEnd = CacheTask(task, 6)
                    // The SHA-256 digest of the UTF-8 task key is 32 bytes, and each byte becomes
                    // two lowercase hex digits, giving a 64-character lock fingerprint.
                    val digest = MessageDigest.getInstance("SHA-256").digest(key.toByteArray(Charsets.UTF_8))
                    val hash = digest.joinToString("") { "%02x".format(it) }
                    CacheLocks.withLock(
                        rootDir = writerDisk.directory,
                        taskFingerprint = hash,
                        allowIntermediate = true,
                        block = CacheWriteTask(
                            writerDisk,
                            key,
                            hash,
                            restoredRanges,
                            contentLength,
                            connection,
                            taskId,
                            handles,
                            prefetchEnabled,
                            pageControlAuthorized,
                            disconnectedPrefetchReady,
                            prefetchProtectedEnd,
                            maxEntries,
                        ),
                    )
                    // After the locked write, the connection is opened and the ranges are reloaded
                    // from the block cache, replacing the merged ranges. The cached byte count is
                    // used only when the length is still unknown.
                    task.cacheConnection = writerDisk.openConnection(task.taskKey, task.connection)
                    task.ranges = writerDisk.getBlockRanges(task.taskKey)
                    if (task.contentLength <= 0L) {
                        task.contentLength = writerDisk.getCachedBytes(task.taskKey)
                    }
                }
                // Files present with no known ranges are treated as unindexed data and cleared. A
                // null listFiles result counts as no files.
                if (task.ranges.isEmpty() &&
                    (task.handles.file.isFile ||
                        (task.handles.directory.listFiles() ?: emptyArray()).any { it.isFile })
                ) {
                    task.handles.clear()
                    FnCacheTaskLog.logger.log("fncache removed unindexed cache data taskKey=${task.taskKey}")
                }
                // The directory is created again here because clear may have removed it.
                task.handles.directory.mkdirs()
                if (!task.isFullyCached()) {
                    // The worker count is clamped: 0 or a negative value gives one worker, and 5
                    // gives two.
                    val rangeWorkerCount = task.workerCount.coerceIn(1, 2)
                    repeat(rangeWorkerCount) { index ->
                        task.workers.add(RangedDownloader(task, index))
                    }
                }
                // The index receives the final length and ranges, after the block cache or the
                // cleanup may have changed them.
                task.index.updateEntry(
                    taskFingerprint = task.fingerprint,
                    cacheKey = task.taskKey,
                    totalSize = task.contentLength,
                    ranges = task.ranges,
                )
                task.startedAt = System.currentTimeMillis()
                // This records the index file's modification time, or 0 when the file does not
                // exist.
                task.indexModifiedAt = with(task.index) { indexFile(task.fingerprint).takeIf(File::exists)?.lastModified() ?: 0L }
                // sharedCache is non-null only when the BLOCK_LRU branch above ran. The listeners
                // are keyed by connection, so a later registration for the same connection
                // replaces this one.
                task.sharedCache?.takeIf {
                    task.fetchMode == FetchMode.FETCH_FIRST && task.canPrefetch()
                }?.let { writerDisk ->
                    val prefetcher = CachePrefetcher(
                        task.connection,
                        task.url,
                        task.headers,
                        task.httpClient,
                        TaskCallback(writerDisk, task, 9),
                        task.rangePolicy,
                        ObjectFactory(22),
                        task.contentLength,
                        CacheTaskHandler(task, 1),
                    )
                    task.prefetcher = prefetcher
                    writerDisk.listeners[task.connection] = prefetcher::capacityChanged
                    task.rangePolicy.listeners[task.connection] = prefetcher::policyChanged
                    NetworkMonitor2.listeners[task.connection] = prefetcher::policyChanged
                }
                // Action 2 returns 0, while the other actions return Unit or a queried value.
                0
            }
            3 -> {
                val task = cache
                try {
                    // Prepare and start run only when no shared cache was attached. finish runs
                    // even if either of them throws.
                    if (task.sharedCache == null) {
                        task.prepare()
                        task.start(true)
                    }
                } finally {
                    task.finish()
                }
                Unit
            }
            4 -> {
                val task = cache
                task.finish()
            }
            5 -> {
                val task = cache
                // This is true only while the disconnected flag is set and the task has not been
                // released.
                task.disconnected.get() && !task.released
            }
            else -> {
                // The else branch covers action 6 and any other value. It yields 0 when no
                // prefetcher was created.
                val task = cache
                task.prefetcher?.protectedEnd ?: 0L
            }
        }
    }
}
