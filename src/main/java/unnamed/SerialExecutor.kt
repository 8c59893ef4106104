/*
 * Queues runnables, each wrapped in a DispatchTask, and hands them to a delegate executor one at a
 * time through scheduleNext. All access to the queue and to active happens under lock. execute
 * only starts dispatch when no task is active.
 */
package unnamed

import java.util.concurrent.Executor

/**
 * mode is 0 for the BufferMode constructor and 1 otherwise; the mode decides how tasks are wrapped
 * and dispatched.
 */
class SerialExecutor private constructor(val mode: Int, val delegate: Executor) : Executor {
    val tasks: java.util.ArrayDeque<Runnable> = java.util.ArrayDeque<Runnable>()
    var active: Runnable? = null
    val lock = Any()

    override fun execute(runnable: Runnable) {
        when (mode) {
            0 -> {
                synchronized(lock) {
                    tasks.add(DispatchTask(this, runnable, 0))
                    if (active == null) {
                        scheduleNext()
                    }
                }
            }

            else -> {
                synchronized(lock) {
                    tasks.offer(DispatchTask(runnable, this, 21))
                    if (active == null) {
                        scheduleNext()
                    }
                }
            }
        }
    }

    fun scheduleNext() {
        when (mode) {
            0 -> {
                synchronized(lock) {
                    val composable = tasks.poll()
                    active = composable
                    // An empty queue sets active to null, so the next execute restarts dispatch.
                    if (composable != null) {
                        (delegate as BufferMode).execute(composable)
                    }
                }
            }

            else -> {
                synchronized(lock) {
                    val action = tasks.poll()
                    active = action
                    action?.let { delegate.execute(it) }
                }
            }
        }
    }

    constructor(delegate: Executor) : this(1, delegate)

    constructor(delegate: BufferMode) : this(0, delegate)
}
