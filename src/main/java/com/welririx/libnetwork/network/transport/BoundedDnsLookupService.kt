/*
 * Runs blocking lookups on a fixed pool of daemon threads and waits up to a time budget for each
 * result. await submits the lookup, polls it in slices while checking cancellation, and returns
 * null on timeout, cancellation, rejection or failure; an unfinished task is cancelled on exit.
 */
package com.welririx.libnetwork.network.transport

import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.Callable
import java.util.concurrent.FutureTask
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

internal class BoundedDnsLookupService<T : Any?>(
    workers: Int = 4,
    queued: Int = 32,
    private val budgetMillis: Long = 750L,
) {
    /**
     * Core and maximum sizes are equal, so the pool never grows; with every worker busy and the
     * bounded queue full, AbortPolicy rejects new tasks.
     */
    private val executor = ThreadPoolExecutor(
        workers,
        workers,
        0L,
        TimeUnit.MILLISECONDS,
        ArrayBlockingQueue(queued),
        { runnable ->
            Thread(runnable, "trim-local-dns").apply { isDaemon = true }
        },
        ThreadPoolExecutor.AbortPolicy(),
    )

    fun await(
        lookup: () -> T,
        maxWaitMillis: Long = budgetMillis,
        isCancelled: () -> Boolean = { false },
    ): T? {
        // A zero or negative wait throws IllegalArgumentException instead of returning null.
        require(maxWaitMillis > 0L)
        if (isCancelled()) {
            return null
        }
        val future = FutureTask(Callable<T?> {
            lookup.invoke()
        })
        try {
            executor.execute(future)
        } catch (e: RejectedExecutionException) {
            return null
        }
        // The wait is capped by the constructor budget: with the default 750 and maxWaitMillis
        // 2000, the deadline is 750 ms ahead.
        val deadlineNanos = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(
            minOf(budgetMillis, maxWaitMillis),
        )
        try {
            // Wait in short slices so cancellation is noticed before the deadline.
            while (true) {
                if (isCancelled()) {
                    return null
                }
                val remainingNanos = deadlineNanos - System.nanoTime()
                if (remainingNanos <= 0L) {
                    return null
                }
                try {
                    return future.get(
                        minOf(
                            remainingNanos,
                            TimeUnit.MILLISECONDS.toNanos(25L),
                        ),
                        TimeUnit.NANOSECONDS,
                    )
                } catch (e: TimeoutException) {
                    continue
                } catch (e: java.lang.InterruptedException) {
                    Thread.currentThread().interrupt()
                    return null
                } catch (e: Exception) {
                    // A failing lookup arrives wrapped in ExecutionException and is treated as no
                    // answer.
                    return null
                }
            }
        } finally {
            if (!future.isDone) {
                // cancel(false) does not interrupt a lookup already running; remove only drops a
                // task still waiting in the queue.
                future.cancel(false)
                executor.remove(future)
            }
        }
    }

    internal fun shutdownForTest(): List<Runnable> {
        return executor.shutdownNow()
    }
}
