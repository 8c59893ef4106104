/*
 * Queues dispatched tasks in a lazily created power-of-two ring buffer and runs them one per
 * runNextTask call. It also counts the users holding the dispatcher: unbounded users add 2^32 and
 * bounded users add 1. shutdown runs once the count falls to zero after a bounded user has
 * registered.
 */
package unnamed

abstract class TaskDispatcher : CoroutineDispatcher()
{
  fun runNextTask(): Boolean
  {
    // Returns false without running anything when nothing was ever enqueued or the buffer is
    // empty, meaning head equals tail.
    val queue = taskQueue ?: return false;
    val head = queue.head;
    var next: Any? = null;
    if (head != queue.tail) {
      val elements = queue.elements as Array<Any?>;
      next = elements[head];
      elements[head] = null;
      // Masking with size - 1 wraps the index, which works because capacity starts at 16 and only
      // ever doubles.
      queue.head = (head + 1) and (elements.size - 1);
      if (next == null) {
        throw NullPointerException("null cannot be cast to non-null type T of kotlinx.coroutines.internal.ArrayQueue");
      }
    }
    val task1 = next as DispatchedTask? ?: return false;
    task1.run();
    return true;
  }

  open fun scheduleResumeAfterDelay(timeMillis: Long, continuation: DelayedTask) {
    DefaultExecutor.INSTANCE.schedule(timeMillis, continuation)
  }

  override fun limitedParallelism(parallelism: Int,): CoroutineDispatcher
  {
      // Every accepted parallelism value gets this same dispatcher back.
      ParallelismUtils.checkParallelism(parallelism)
      return this
  }

  companion object {
    const val INITIAL_STATE = 0
  }

  var useCount = 0L

  // Set once a bounded user registers; shutdown follows when the use count drops to zero
  var isClosed = false

  abstract val thread: Thread?


  fun decrementUseCount(unbounded: Boolean) {
      // Example: one unbounded and one bounded user give 4294967297. Releasing the bounded user
      // leaves 4294967296, and releasing the unbounded one reaches 0 and triggers shutdown.
      useCount -= if (unbounded) 1L shl 32 else 1L
      if (useCount <= 0 && isClosed) shutdown()
  }
    var taskQueue: ArrayQueue? = null

     fun enqueue(task: DispatchedTask) {
        val queue = (taskQueue ?: ArrayQueue(1).also {
            it.elements = arrayOfNulls<Any?>(16)
            taskQueue = it
        })
        val elements = queue.elements as Array<Any?>
        val tail = queue.tail
        elements[tail] = task
        val newTail = (elements.size - 1) and (tail + 1)
        queue.tail = newTail
        val head = queue.head
        // ring buffer is full: double it and unwrap the contents from index 0
        if (newTail == head) {
            val size = elements.size
            // With capacity 16 and head 0, the sixteenth enqueue makes newTail 0, so the 32-slot
            // copy holds those 16 tasks from index 0 and tail becomes 16.
            val grown = arrayOfNulls<Any?>(size shl 1)
            ArrayFunctions.copyRange(elements, grown, 0, head, 0, 10)
            val current = queue.elements as Array<Any?>
            val currentHead = queue.head
            ArrayFunctions.copyRange(current, grown, current.size - currentHead, 0, currentHead, 4)
            queue.elements = grown
            queue.head = 0
            queue.tail = size
        }
    }

    fun incrementUseCount(unbounded: Boolean) {
      useCount += if (unbounded) 1L shl 32 else 1L
      if (!unbounded) isClosed = true
  }

  abstract fun processNextEvent(): Long

  abstract fun shutdown()
}
