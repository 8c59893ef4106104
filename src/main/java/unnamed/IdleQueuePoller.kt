package unnamed

import java.util.concurrent.TimeUnit

object IdleQueuePoller {
    @Throws(InterruptedException::class)
    fun takeNext(): AsyncTimeout? {
        // The caller must hold the lock that owns condition, since await requires it.
        val next = AsyncTimeout.head!!.next

        // The queue is empty: wait until something is enqueued or the idle timeout passes.
        if (next == null) {
            val startNanos = System.nanoTime()
            AsyncTimeout.condition.await(AsyncTimeout.IDLE_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
            // Returning head means the idle timeout passed with an empty queue; null tells the
            // caller to check again.
            return if (AsyncTimeout.head!!.next == null &&
                System.nanoTime() - startNanos >= AsyncTimeout.IDLE_TIMEOUT_NANOS
            ) {
                AsyncTimeout.head // The idle timeout elapsed.
            } else {
                null // Something was enqueued, or the wait ended before the idle timeout.
            }
        }

        val waitNanos = next.remainingNanos(System.nanoTime())
        if (waitNanos > 0) {
            // The head of the queue hasn't timed out yet. Await that.
            AsyncTimeout.condition.await(waitNanos, TimeUnit.NANOSECONDS)
            return null
        }

        // Unlink the expired node so it cannot be returned twice.
        AsyncTimeout.head!!.next = next.next
        next.next = null
        return next
    }
}
