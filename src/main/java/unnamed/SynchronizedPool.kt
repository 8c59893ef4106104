/*
 * Puts ObjectPool's acquire and release under one private lock, so several threads can share one
 * pool.
 */
package unnamed

class SynchronizedPool(maxPoolSize: Int) : ObjectPool(maxPoolSize) {

    private val lock = Any()

    override fun acquire(): Any? {
        synchronized(lock) {
            return super.acquire()
        }
    }

    override fun releaseInstance(instance: Any): Boolean {
        synchronized(lock) {
            return super.releaseInstance(instance)
        }
    }
}
