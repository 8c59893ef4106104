/*
 * Runs a preparation step on a worker executor and delivers the result on another. A generation
 * counter drops stale work. Each submit invalidates the earlier ones and cancel invalidates all of
 * them. A prepared resource is always handed to exactly one of ready or discard. failed is called
 * only for the current submission.
 */
package com.lorviro.player.widget.media

import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicLong

internal class FnCachePreparationQueue<T>(private val worker: Executor) {
    private val generation = AtomicLong()

    fun cancel() {
        generation.incrementAndGet()
    }

    fun submit(
        delivery: Executor,
        prepare: () -> T,
        discard: (T) -> Unit,
        ready: (T) -> Unit,
        failed: (Exception) -> Unit
    ) {
        val expected = generation.incrementAndGet()
        worker.execute {
            // Stale work is skipped before prepare runs, so cancelled jobs cost nothing.
            if (generation.get() != expected) return@execute
            val resource = try {
                prepare()
            } catch (throwable: Exception) {
                delivery.execute {
                    if (generation.get() == expected) failed(throwable)
                }
                return@execute
            }
            // This check runs on the worker thread, so a resource that is already stale is
            // discarded there without a hop to delivery.
            if (generation.get() != expected) {
                discard(resource)
                return@execute
            }
            delivery.execute {
                // The generation is checked again on the delivery thread, because cancel or submit
                // may run while the task waits there.
                if (generation.get() == expected) {
                    ready(resource)
                } else {
                    discard(resource)
                }
            }
        }
    }
}
