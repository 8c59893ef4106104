/*
 * Saves a video play entry as a suspendable block that is driven by the label state machine.
 * invoke builds a fresh copy bound to the caller's continuation and starts it. The first step
 * launches VideoPlaySaver on a background-dispatcher scope and awaits it. The resumed step then
 * only checks the result for failure. The variant is passed through to the saver as 0 or 1.
 */
package unnamed

import com.lorviro.tv.db.entity.VideoPlayEntity

class VideoPlaySuspendLambda(
    @JvmField val repository: PlayRepository,
    @JvmField val playEntity: VideoPlayEntity,
    continuation: CoroutineContinuation?,
    @JvmField val variant: Int
) : SuspendBlock(2, continuation), TwoArgFunction {

    /**
     * 0 means not started and 1 means the saver has been awaited; any other value makes
     * invokeSuspend throw.
     */
    @JvmField
    var label: Int = 0

    /**
     * The value argument is ignored, and any nonzero variant becomes 1.
     */
    override fun create(value: Any?, completion: CoroutineContinuation?): CoroutineContinuation {
        return when (variant) {
            0 -> VideoPlaySuspendLambda(repository, playEntity, completion, 0)
            else -> VideoPlaySuspendLambda(repository, playEntity, completion, 1)
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as TaskScope
        val completion = p2 as CoroutineContinuation
        return (create(scope, completion) as VideoPlaySuspendLambda).invokeSuspend(UnitValue.INSTANCE)
    }

    override fun invokeSuspend(result: Any?): Any? {
        var outcome = result
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                ResultUtils.throwOnFailure(outcome)
                val deferred = CoroutineLauncher.launch(
                    CoroutineLauncher.scope(DispatcherHolder.background),
                    VideoPlaySaver(repository, playEntity, null, if (variant == 0) 0 else 1)
                )
                // The label is set before awaiting, so a later resume enters branch 1 instead of
                // launching the saver again.
                label = 1
                outcome = deferred.awaitResult(this)
                if (outcome === suspended) {
                    outcome = suspended
                }
            }
            1 -> ResultUtils.throwOnFailure(outcome)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Returning the suspended marker tells the caller to wait until the awaited saver resumes
        // this block.
        return outcome
    }
}
