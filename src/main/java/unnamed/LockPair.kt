/*
 * Groups a fair mutex, a fair read-write lock and a version counter.
 */
package unnamed

import java.util.concurrent.locks.ReentrantLock
import java.util.concurrent.locks.ReentrantReadWriteLock

class LockPair {
    val mutex = ReentrantLock(true)
    val rwLock = ReentrantReadWriteLock(true)
    var version = 0
}
