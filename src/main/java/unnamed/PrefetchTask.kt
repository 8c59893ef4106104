/*
 * Evicts blocks of one cache entry until VideoCache.availableBytes reaches timeLimit. Under
 * cache.lock it builds a plan of at most 16 blocks: first those lying behind the earliest reader,
 * then, if room remains, blocks covered by pending prefetch requests, highest index first and
 * flagged disconnected. Blocks are removed in plan order outside the lock; changed is set on any
 * removal, and prefetchedCount counts removed disconnected blocks. An absent entry, a recorded
 * failure or no readers ends the task without work.
 */
package unnamed

import kotlin.jvm.internal.Ref

class PrefetchTask(
    val cache: VideoCache,
    val timeLimit: Long,
    val changed: Ref.BooleanRef,
    val prefetchedCount: Ref.IntRef,
    val key: String,
    val timestamp: Long,
) : NoArgCallback {
    override fun invoke(): Any {
        val localState = synchronized(cache.lock) { cache.entries[key] } ?: return Unit
        val prefetchPlan = synchronized(cache.lock) {
            if (localState.failure != null) return Unit
            if (localState.readers.isEmpty()) return Unit

            val playbackStart = localState.readers.values.minOf { it.position }.coerceAtLeast(0L)
            val prefetchBlockSize = cache.getPrefetchBlockSize(localState)
            // Example: an earliest reader at 50 MiB and an 8 MiB prefetch block size give a cutoff
            // of 42 MiB / 10 MiB = 4, so blocks 0 to 3 qualify.
            val blockIndices = VideoCache.blockIndicesOf(localState)
            // Blocks of 10 MiB that lie before the earliest reader position
            val resumePrefetchRequired = blockIndices
                .filter { it >= 0L && it < (playbackStart - prefetchBlockSize).coerceAtLeast(0L) / 10485760L }
                .sortedWith(BlockOrderComparator(localState, 0))
                .take(16)
                .map { PrefetchBlock(it, false) }
                .toMutableList()

            if (resumePrefetchRequired.size < 16) {
                val requests = VideoCache.buildPrefetchRequests(localState)
                if (requests.isNotEmpty()) {
                    val indices = blockIndices
                        .filter {
                            // Blocks already taken by the first pass are skipped here, so no index
                            // appears twice in the plan.
                            if (it >= 0L && it < (playbackStart - prefetchBlockSize).coerceAtLeast(0L) / 10485760L) return@filter false
                            BlockRanges.containsBlock(requests, it, prefetchBlockSize)
                        }
                        .sortedWith(reverseOrder())
                        .map { PrefetchBlock(it, true) }
                    resumePrefetchRequired += indices.take(16 - resumePrefetchRequired.size)
                }
            }
            resumePrefetchRequired
        }

        val blocksToDelete = ArrayList<Long>()
        try {
            for (block in prefetchPlan) {
                val currentAvailable = VideoCache.availableBytes(timestamp, cache, key)
                if (currentAvailable >= timeLimit) break

                var removed = cache.removeBlock(localState, block.index,
                    if (block.disconnected) {
                        "prefetch_disconnected"
                    } else {
                        "prefetch"
                    }, blocksToDelete)
                if (removed) {
                    changed.element = true
                    if (block.disconnected) {
                        prefetchedCount.element++
                    }
                }
            }

        } finally {
            // Runs even if a removal throws, so blocks collected by removeBlock are still deleted.
            cache.deleteBlocks(localState, blocksToDelete)
        }
        return Unit

    }
}
