/*
 * Groups the state shared by a writer end and a reader end: a buffer, closed and finished flags,
 * and one lock with its condition.
 */
package unnamed

import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock

class SyncChannel {
    @JvmField val buffer = BufferSource()
    @JvmField var closed = false
    @JvmField val lock = ReentrantLock()
    @JvmField val condition: Condition = lock.newCondition()
    @JvmField var finished = false
    @JvmField val writerSide = WriterSide(this)
    @JvmField val readerSide = WrappedSource(this)
}
