/*
 * Tries to evict one cache entry for inactivity and counts each success in a shared IntRef, so
 * many such tasks can tally removals together.
 */
package unnamed

import kotlin.jvm.internal.Ref

class InactiveCheckTask(
    private val manager: VideoCache,
    private val entry: CacheMetadata,
    private val timeoutMs: Long,
    private val removedCount: Ref.IntRef,
) : () -> Unit {
    override fun invoke() {
        // 文件未被占用、仍是当前条目且没有读者时，才以 inactive 原因移除
        val executor = FileRefCounter.executor
        if (!FileRefCounter.isHeld(manager.cacheDirectory, entry.fileName)) {
            val stillEligible: Boolean
            // Eligibility is read under the manager lock, but removal happens after the lock is
            // released. removeBlock may still refuse, and only a true result increments the count.
            synchronized(manager.lock) {
                stillEligible =
                    manager.entries[entry.key] == entry && entry.readers.isEmpty()
            }
            if (stillEligible &&
                manager.removeBlock(
                    entry,
                    timeoutMs,
                    "inactive",
                    null
                )
            ) {
                removedCount.element++
            }
        }
    }
}
