/*
 * Runs as a two-argument suspend block that publishes a list to the view model's status flow only
 * while the request that produced it is still current. The captured requestSeq must equal the view
 * model's, and the session's play info must still carry the captured guid as its parent GUID.
 * create binds a fresh copy to a new completion, invoke starts that copy, and invokeSuspend is the
 * resumable state machine. Kind 1 differs from kind 0 only in casting the list to ArrayList.
 */
package unnamed

import com.lorviro.tv.modules.media.player.PlayerViewModel
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class ParentGuidCollector(
    @JvmField val viewModel: PlayerViewModel,
    @JvmField val list: List<*>?,
    @JvmField val requestSeq: Long,
    @JvmField val session: PlaybackSession,
    @JvmField val guid: String?,
    completion: ContinuationRef?,
    @JvmField val kind: Int
) : SuspendBlock(2, completion), TwoArgFunction {
    /**
     * Set to 1 just before emit so that, if emit suspends, the later resume takes the resume
     * branch.
     */
    @JvmField
    var state: Int = 0

    /**
     * value is ignored; for kind 1, a list that is not an ArrayList throws ClassCastException
     * here.
     */
    override fun create(value: Any?, completion: ContinuationRef?): ContinuationRef {
        when (kind) {
            0 -> {
                return ParentGuidCollector(viewModel, list, requestSeq, session, guid, completion, 0)
            }

            else -> {
                val arrayList = list as ArrayList<*>?
                return ParentGuidCollector(viewModel, arrayList, requestSeq, session, guid, completion, 1)
            }
        }
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        when (kind) {
            // Each call runs a new copy, so this instance's own state is not advanced by invoke.
            0 -> return (create(scope, completion as ContinuationRef) as ParentGuidCollector)
                .invokeSuspend(UnitValue.INSTANCE)

            else -> return (create(scope, completion as ContinuationRef) as ParentGuidCollector)
                .invokeSuspend(UnitValue.INSTANCE)
        }
    }

    // State 0 starts the work; state 1 resumes after the emission suspended
    override fun invokeSuspend(result: Any?): Any? {
        when (kind) {
            0 -> {
                val suspended = CoroutineSignal.COROUTINE_SUSPENDED
                val state = this.state
                if (state != 0) {
                    // Any state other than 0 or 1 means invokeSuspend was reached without the
                    // block being started.
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // On resume a failed emit is rethrown; otherwise the block ends with Unit.
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val viewModel = this.viewModel
                    val current = viewModel.requestSeq
                    // A newer request makes this one stale: a captured 5 against a current 6 emits
                    // nothing and completes with Unit.
                    if (requestSeq == current) {
                        val currentParentInfo = session.playInfo
                        // A null play info matches only when guid is also null.
                        if (currentParentInfo?.parentGUID == guid) {
                            val statusFlow = viewModel.statusFlow
                            this.state = 1
                            // The identity check against COROUTINE_SUSPENDED tells a suspended
                            // emit apart from one that finished at once.
                            if (statusFlow.emit(list, this) === suspended) {
                                return suspended
                            }
                        }
                    }
                }
                return UnitValue.INSTANCE
            }

            else -> {
                val suspended = CoroutineSignal.COROUTINE_SUSPENDED
                val state = this.state
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val viewModel = this.viewModel
                    val current = viewModel.requestSeq
                    if (requestSeq == current) {
                        val currentParentInfo = session.playInfo
                        if (currentParentInfo?.parentGUID == guid) {
                            val statusFlow = viewModel.statusFlow
                            val arrayList = list as ArrayList<*>?
                            this.state = 1
                            if (statusFlow.emit(arrayList, this) === suspended) {
                                return suspended
                            }
                        }
                    }
                }
                return UnitValue.INSTANCE
            }
        }
    }
}

private typealias CoroutineSignal = SuspendMarker

// The play info of the shared player state the session belongs to.
private val PlaybackSession.playInfo
    get() = PlaybackSession.current().playInfo
