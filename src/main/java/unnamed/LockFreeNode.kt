/*
 * Doubly linked node whose next and prev links are volatile fields, with field updaters exposed
 * for atomic updates on them. A CLOSED marker in the next link is read as no successor. Subclasses
 * decide when a node counts as removed, and cleanPrev splices removed neighbours out of the chain
 * around this node.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

abstract class LockFreeNode(prev: ListSegment?) {

    @Volatile
    private var _next: Any? = null

    @Volatile
    private var _prev: Any? = prev

    val isTail: Boolean
        get() {
            val next = _next
            return (if (next === StringUtils.CLOSED) null else next as LockFreeNode?) == null
        }

    fun cleanPrev() {
        val closed = StringUtils.CLOSED
        do {
            // Find the nearest previous node that is not removed
            var prev = _prev as LockFreeNode?
            while (prev != null && prev.isRemoved) {
                prev = prev._prev as LockFreeNode?
            }
            // Find the nearest next node that is not removed
            val currentNext = _next
            // A node must have a live successor: reaching the end of the chain or the CLOSED
            // marker here throws a NullPointerException.
            var next = (if (currentNext === closed) null else currentNext as LockFreeNode?)!!
            while (next.isRemoved) {
                val following = next._next
                next = (if (following === closed) null else following as LockFreeNode?)!!
            }
            // Link the surviving neighbours to each other
            next._prev = prev
            if (prev != null) {
                prev._next = next
            }
        } while (next.isRemoved || prev != null && prev.isRemoved)
    }

    abstract val isRemoved: Boolean

    companion object {
        @JvmField
        val NEXT: AtomicReferenceFieldUpdater<LockFreeNode, Any> =
            AtomicReferenceFieldUpdater.newUpdater(LockFreeNode::class.java, Any::class.java, "_next")

        @JvmField
        val PREV: AtomicReferenceFieldUpdater<LockFreeNode, Any> =
            AtomicReferenceFieldUpdater.newUpdater(LockFreeNode::class.java, Any::class.java, "_prev")

        @JvmStatic
        fun nextOf(x: LinkedSegment): Any? = (x as LockFreeNode)._next
    }
}
