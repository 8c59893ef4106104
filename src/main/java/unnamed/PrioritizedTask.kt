/*
 * Ranks tasks by creation order. Each instance takes the next value of a process-wide atomic
 * counter, and compareTo puts lower sequences first. A task made with sequence 3 therefore sorts
 * before one made with sequence 4.
 */
package unnamed

import java.util.concurrent.atomic.AtomicInteger

/**
 * 优先级任务：包含任务本身和优先级
 */
class PrioritizedTask(
    val executor: ReportData,
    val callback: FileReportCallback
) : Comparable<PrioritizedTask> {
    val sequence: Int = sequenceCounter.getAndIncrement()
    var task: Runnable? = null

    override fun compareTo(other: PrioritizedTask): Int {
        val result = this.sequence compareTo other.sequence
        return result
    }

    companion object {
        private val sequenceCounter = AtomicInteger(0)
    }
}
