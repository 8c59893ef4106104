/*
 * Swaps this reference out of refNode's next slot by compare-and-set, pointing it at head when
 * prev is null, else at next.
 */
package unnamed

abstract class LinkedNodeRef(@JvmField val head: LinkedNode) : NodeRefBase() {

    @JvmField
    var next: LinkedNode? = null

    final override fun setNext(refNode: Any?, prev: Any?) {
        refNode as LinkedNode
        val unlinked = prev === null
        val newNext = if (unlinked) head else next
        if (newNext != null) {
            val nextUpdater = LinkedNode.nextUpdater
            // Loops only while refNode still points here; a change by another writer ends it.
            do {
                if (nextUpdater.compareAndSet(refNode, this, newNext)) {
                    if (unlinked) {
                        head.unlinkNext(next!!)
                    }
                    return
                }
            } while (nextUpdater[refNode] === this)
        }
    }
}
