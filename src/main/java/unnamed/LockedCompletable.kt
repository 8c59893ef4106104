/*
 * A channel buffer that holds at most one value, with EmptyCondition.CONDITION_TRUE marking it
 * empty and every access to value made under lock. offerInternal overwrites a buffered value; when
 * the buffer is empty, it hands the element to the first queued receiver that accepts it, or
 * stores it if none does. pollInternal takes and clears the value, and onClose empties it before
 * the base close runs.
 */
package unnamed

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class LockedCompletable : Completable() {
    @JvmField
    val lock = ReentrantLock()
    @JvmField
    var value: Any? = EmptyCondition.CONDITION_TRUE

    override fun isBufferFull() = false
    override val isBufferAlwaysEmpty: Boolean get() = false
    override val isBufferAlwaysFull: Boolean get() = false
    override val isEmptyValue: Boolean get() = lock.withLock { value === EmptyCondition.CONDITION_TRUE }

    override fun pollInternal(): Any? {
        lock.withLock {
            val cur = value
            // An empty buffer yields the closed state if there is one, otherwise NOT_ROCK.
            if (cur === EmptyCondition.CONDITION_TRUE) return findClosed() ?: EmptyCondition.NOT_ROCK
            value = EmptyCondition.CONDITION_TRUE
            return cur
        }
    }

    override fun offerInternal(element: Any?): Any {
        val receive = lock.withLock {
            findClosed()?.let { return it }
            // a value is already buffered, just replace it
            if (value !== EmptyCondition.CONDITION_TRUE) {
                value = element
                return EmptyCondition.RESUMED
            }
            // check for receivers that were waiting on empty buffer
            var next: ReceiveOrClosed
            do {
                next = findNext() ?: run {
                    // no receivers queued, just update the value
                    value = element
                    return EmptyCondition.RESUMED
                }
                if (next is ClosedState) return next // now closed
            } while (next.tryResume(element) == null)
            next
        }
        // Completing the receiver happens after withLock returns, so it runs without the lock
        // held.
        receive.completeResume()
        return receive.result()
    }

    override fun enqueueReceive(receive: Rocket): Boolean {
        lock.withLock {
            return super.enqueueReceive(receive)
        }
    }

    override fun onClose(closeError: Boolean) {
        lock.withLock { value = EmptyCondition.CONDITION_TRUE }
        super.onClose(closeError)
    }

    override fun debugString(): String = lock.withLock { "(value=$value)" }
}
