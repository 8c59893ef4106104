/*
 * Decides whether to evict the span [rangeStart, rangeEnd] from one cached file and, if so, does
 * it in two locked phases on cache.lock. The first phase checks the cached ranges and an
 * action-specific rule against each slot's position, then takes a snapshot of the slots' writers.
 * Those writers then get closeBlock(budget) with the lock released. The second phase runs only
 * when budgetCheck.exceeds(budget), and it rewrites the ranges and byte totals. invoke returns
 * true only when that second phase ran.
 */
package unnamed

import kotlin.math.max
import kotlin.math.min

class EvictionTask(
    val cache: VideoCache,
    val file: CacheMetadata,
    val budget: Long,
    val action: String,
    val rangeStart: Long,
    val rangeEnd: Long,
) : NoArgCallback {

    override fun invoke(): Boolean {
        val writers = synchronized(cache.lock) {
            val metadata = file
            // Gives up unless some cached range starts before rangeStart and ends after rangeEnd,
            // both strictly.
            if (metadata.ranges.none { it.start < rangeStart && it.endExclusive > rangeEnd }) {
                return false
            }
            val blockSize = cache.getPrefetchBlockSize(metadata)
            if (action == "prefetch") {
                if (metadata.slots.isEmpty()) return false
                for (slot: CacheSlot in metadata.slots.values) {
                    if (budget < 0) return false
                    val position = slot.position.let { if (it < 0) 0L else it }
                    val remaining = (position - blockSize).coerceAtLeast(0L)
                    // Eviction continues only if every slot keeps budget below max(position -
                    // blockSize, 0) / 10485760. For example, position 52428800 and blockSize
                    // 10485760 give 4, so budget 3 passes and budget 4 stops.
                    if (budget >= remaining / 10485760L) return false
                }
            }
            if (action == "prefetch_disconnected" && !EvictionRules.canEvict(
                    VideoCache.connectionState(metadata),
                    budget,
                    blockSize
                )
            ) {
                return false
            }
            if (action == "task_limit" || action == "write_total") {
                for (slot: CacheSlot in metadata.slots.values) {
                    val remaining = slot.position.let { if (it < 0) 0L else it }.let {
                        (it - blockSize).coerceAtLeast(0L)
                    }
                    if (budget >= remaining / 10485760L) {
                        val position = slot.position.let { if (it < 0) 0L else it }
                        // A slot blocks eviction when budget is at least its remaining quotient
                        // but no more than five above position / 10485760. For example, position
                        // 20971520 and blockSize 0 give 2, so budgets 2 through 7 stop it.
                        if (budget <= (position / 10485760L) + 5) {
                            return false
                        }
                    }
                }
            }
            // closeBlock runs outside the lock, so the writer list is captured while the slots are
            // still guarded.
            metadata.slots.values.map { it.writer }
        }
        writers.forEach { writer: CacheWriter ->
            writer.closeBlock(budget)
        }
        val metadata = file
        if (metadata.budgetCheck.exceeds(budget)) {
            synchronized(cache.lock) {
                val oldCached = metadata.cachedBytes
                // Cut the evicted span out of every cached range, keeping only non-empty parts
                val newRanges = metadata.ranges.map { range ->
                    listOfNotNull(
                        ByteRange(range.start, min(range.endExclusive, rangeStart)).takeIf {
                            it.length() > 0
                        },
                        ByteRange(max(range.start, rangeEnd), range.endExclusive).takeIf {
                            it.length() > 0
                        })
                }.flatten()
                metadata.ranges = newRanges
                val newCached = newRanges.sumOf { it.length() }
                metadata.cachedBytes = newCached
                // The cache-wide total shrinks by the same amount that this file's cachedBytes
                // just did.
                cache.totalCachedBytes = (cache.totalCachedBytes - (oldCached - newCached))
                // Entries tied to budget are dropped from the pending offsets, last-access and
                // request maps together, under the same lock as the range rewrite.
                CollectionOps.removeMatching(metadata.pendingOffsets, ThresholdPredicate(budget, 2))
                metadata.lastAccess.remove(budget)
                metadata.requests.remove(budget)
            }
            return true
        }
        return false
    }
}
