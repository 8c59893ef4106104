/*
 * Pools ByteSegment objects in linked stacks, one bucket per slot, picked by the current thread
 * id. take and recycle swap EMPTY_SEGMENT into the bucket as a busy marker while they work, then
 * store the new stack top back. The top segment's limit records the pooled byte total, which
 * bounds the bucket near MAX_SIZE.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReference

object SegmentPool {
    const val MAX_SIZE: Int = 65536

    val EMPTY_SEGMENT = ByteSegment(ByteArray(0), 0, 0, false, false)
    /**
     * For example, 4 processors gives 7, and highestOneBit makes that 4. A power of two lets id
     * and (POOL_SIZE - 1) serve as an index mask.
     */
    val POOL_SIZE = Integer.highestOneBit(Runtime.getRuntime().availableProcessors() * 2 - 1)
    val pool: Array<AtomicReference<ByteSegment?>> = Array(POOL_SIZE) { AtomicReference() }

    fun take(): ByteSegment {
        val index = (Thread.currentThread().id and (POOL_SIZE - 1L)).toInt()
        val reference = pool[index]
        val empty = EMPTY_SEGMENT
        val segment = reference.getAndSet(empty)
        return when (segment) {
            // The bucket is busy with another thread, so a fresh segment is allocated instead of
            // waiting.
            empty -> {
                ByteSegment()
            }

            null -> {
                reference.set(null)
                ByteSegment()
            }

            else -> {
                // Popping makes next the new top, which also clears the busy marker.
                reference.set(segment.next)
                segment.next = null
                segment.limit = 0
                segment
            }
        }
    }

    fun recycle(segment: ByteSegment) {
        // Only segments detached from any list may be recycled.
        require(!(segment.next != null || segment.prev != null))
        if (segment.shared) {
            // Shared segments are never pooled.
            return
        }
        val index = (Thread.currentThread().id and (POOL_SIZE - 1L)).toInt()
        val reference = pool[index]
        val empty = EMPTY_SEGMENT
        val top = reference.getAndSet(empty)
        // The bucket is busy, so the segment is simply dropped.
        if (top === empty) {
            return
        }
        val size = top?.limit ?: 0
        if (size >= MAX_SIZE) {
            reference.set(top)
            return
        }

        segment.next = top
        segment.pos = 0
        // For example, a top with limit 8192 makes the new top 16384, and pushes stop once the
        // total reaches 65536, which is 8 segments.
        segment.limit = size + 8192
        reference.set(segment)
    }
}
