/*
 * Holds shared state for a producer and consumer pair: a buffer, a lock with its condition, two
 * flags, and the two parties that receive this object.
 */
package unnamed

import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock

class WaitState {
    val store: Buffer2 = Buffer2()
    val lock: ReentrantLock = ReentrantLock()
    /**
     * The condition is bound to this lock, so await and signal must be called while the lock is
     * held.
     */
    val condition: Condition = lock.newCondition()
    val worker: PipeSink = PipeSink(this)
    val dispatcher: Dispatcher = Dispatcher(this)
    var stopped: Boolean = false
    var ready: Boolean = false
}
