/*
 * A single-slot channel core guarded by a ReentrantLock, where value holds at most one element and
 * emptyMarker means empty. tryResolve either hands the element to a waiting receiver or stores it,
 * overwriting any unclaimed one. getValue takes the element and clears the slot.
 */
package unnamed

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class AtomicValueCell : ChannelCore() {
    private val lock = ReentrantLock()
    private var value: Any? = AppState2.emptyMarker

    override fun addListener(listener: PendingReceiver): Boolean =
        lock.withLock { super.addListener(listener) }

    override fun cancelValue(cancelled: Boolean) {
        lock.withLock {
            value = AppState2.emptyMarker
        }
        super.cancelValue(cancelled)
    }

    override fun describe(): String =
        "(value=${lock.withLock { value }})"

    override fun getValue(): Any? {
        return lock.withLock {
            val current = value
            if (current === AppState2.emptyMarker) {
                // On an empty slot this returns the closed token if sending is closed, and
                // otherwise the poll-failed marker.
                return closedForSend() ?: AppState2.pollFailed
            }
            value = AppState2.emptyMarker
            current
        }
    }

    override fun isCancelled(): Boolean = false

    override fun isCompleted(): Boolean = false

    override fun isFailed(): Boolean = false

    override fun isUndecided(): Boolean = lock.withLock { value === AppState2.emptyMarker }

    override fun tryResolve(value: Any?): Any? {
        var receiver: ReceiverOrClosed
        lock.withLock {
            closedForSend()?.let { return it }
            // An occupied slot is simply overwritten, so the older unclaimed value is lost.
            if (this.value !== AppState2.emptyMarker) {
                this.value = value
                return AppState2.offerSuccess
            }
            // Hand the value straight to a waiting receiver if there is one
            do {
                val next = takeFirstReceiver()
                if (next == null) {
                    this.value = value
                    return AppState2.offerSuccess
                }
                if (next is ClosedChannelToken) return next
                receiver = next
            } while (receiver.tryResume(value) == null)
        }
        // completeResume runs only after the lock is released, so receiver code never runs under
        // it.
        receiver.completeResume()
        return receiver.offerResult()
    }
}
