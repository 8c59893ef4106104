/*
 * Waits until the first node after a shared list head expires, then unlinks and returns it; a null
 * result tells the caller to check again.
 */
package unnamed

import java.util.concurrent.TimeUnit

object ConnectionPoolWaiter {
    @JvmStatic
    @Throws(InterruptedException::class)
    fun awaitIdleExpiry(): IdleConnectionNode? {
        var node = IdleConnectionNode.head!!.next
        // With an empty list it waits one idle timeout. If the list is still empty and the full
        // timeout really passed, it returns head itself as a signal; an early wake-up or a new
        // node gives null.
        if (node == null) {
            val start = System.nanoTime()
            IdleConnectionNode.condition.await(IdleConnectionNode.IDLE_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
            return if (IdleConnectionNode.head!!.next == null && System.nanoTime() - start >= IdleConnectionNode.IDLE_TIMEOUT_NANOS) {
                IdleConnectionNode.head
            } else {
                null
            }
        }
        // A node that isn't due yet makes it sleep for the node's remaining nanos and return null,
        // so the caller re-checks after waking.
        val wait = node.remainingNanos(System.nanoTime())
        if (wait > 0) {
            IdleConnectionNode.condition.await(wait, TimeUnit.NANOSECONDS)
            return null
        }
        // The node is due, so it is unlinked from the front, and its next is cleared so it no
        // longer points into the list.
        IdleConnectionNode.head!!.next = node.next
        node.next = null
        return node
    }
}
