/*
 * Implements a two-state suspend lambda. create makes a fresh copy bound to a continuation, invoke
 * creates one and starts it, and invokeSuspend runs the state kept in label. In state 0 it starts
 * a VideoWriteBlock with the same mode on an IO scope and awaits it. If the await suspends,
 * COROUTINE_SUSPENDED is returned, and the later resume re-enters with label 1.
 */
package unnamed

import com.lorviro.tv.db.entity.VideoPlayEntity

// Mode 0 inserts the entity, mode 1 updates it; the work runs on the IO dispatcher.
class SeekCoroutine(
    val repository: VideoRepository,
    val entity: VideoPlayEntity,
    completion: TaskContinuation?,
    val mode: Int,
) : SuspendAction(2, completion), Action2 {
    /**
     * Resume point: 0 before the write starts and 1 once it is being awaited; any other value is
     * rejected.
     */
    var label: Int = 0

    /**
     * value is ignored. Repository, entity and mode are carried over, so each invoke runs on a new
     * instance whose label is 0.
     */
    override fun create(value: Any?, completion: TaskContinuation?): TaskContinuation =
        when (mode) {
            0 -> SeekCoroutine(repository, entity, completion, 0)
            else -> SeekCoroutine(repository, entity, completion, 1)
        }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        val taskScope = scope as TaskScope?
        val continuation = completion as TaskContinuation?
        return when (mode) {
            0 -> (create(taskScope, continuation) as SeekCoroutine).invokeSuspend(UnitValue.INSTANCE)
            else -> (create(taskScope, continuation) as SeekCoroutine).invokeSuspend(UnitValue.INSTANCE)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        var value = result
        when (mode) {
            0 -> {
                val suspended = SuspendMarker.COROUTINE_SUSPENDED
                val label = this.label
                // On resume with label 1, the awaited result only passes through throwOnFailure,
                // so a failed write is rethrown here instead of being returned.
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultChecks.throwOnFailure(value)
                } else {
                    ResultChecks.throwOnFailure(value)
                    val pending = CoroutineCalls.async(
                        ScopeFactory.scopeOf(TaskDispatchers.IO),
                        VideoWriteBlock(repository, entity, null, 0),
                    )
                    // label is set before awaiting, so a suspended await resumes into the label 1
                    // branch.
                    this.label = 1
                    value = pending.await(this)
                    if (value === suspended) {
                        value = suspended
                    }
                }
                return value
            }
            else -> {
                val suspended = SuspendMarker.COROUTINE_SUSPENDED
                val label = this.label
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultChecks.throwOnFailure(value)
                } else {
                    ResultChecks.throwOnFailure(value)
                    val pending = CoroutineCalls.async(
                        ScopeFactory.scopeOf(TaskDispatchers.IO),
                        VideoWriteBlock(repository, entity, null, 1),
                    )
                    // The same ordering holds for the update mode: the label is advanced before
                    // await so resumption skips starting a second write.
                    this.label = 1
                    value = pending.await(this)
                    if (value === suspended) {
                        value = suspended
                    }
                }
                return value
            }
        }
    }
}
