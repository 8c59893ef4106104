package unnamed

import com.welririx.libnetwork.network.SmartDns
import java.net.InetAddress
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.FlowCollector

/*
 * Names used by the app-side merged classes that were kept out (FlagResetCoroutine, CombinerHolder,
 * FnCacheRetryDecision, FourArgLambda, ValueMapper, CancellableFlowCatcher, StreamEmitReference,
 * ListCacheEmitter): the tree's classes under those names, and the few small types they show.
 */

/** Runs the deferred action, as FlagResetCoroutine calls it. */
internal fun DeferredAction.execute() = invoke()

/** The pass-through combiner of CombinerHolder: of its three arguments it hands back the first. */
internal object IdentityFunction : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = p1
}

/** Category of a failed request, as a retry decision (FnCacheRetryDecision) records it. */
enum class NetworkErrorType {
    NETWORK,
}

/** What a FourArgLambda is bound to; its shape shows no more than an object. */
typealias CallbackTarget = Any

/** Marks the merged four-argument lambdas (FourArgLambda); the arity lives in their Lambda base. */
interface FourArgFunction

/** SmartDns's default address lookup: every address the system resolver gives for [hostname]. */
internal fun SmartDns.Companion.resolveAddresses(hostname: String): List<InetAddress> =
    InetAddress.getAllByName(hostname).toList()

/**
 * Emits [value] with [continuation] as the caller's state machine: COROUTINE_SUSPENDED while the
 * emit waits, the machine resuming afterwards.
 */
@Suppress("UNCHECKED_CAST")
internal fun FlowCollector<Any?>.emit(value: Any?, continuation: Continuation<*>): Any? {
    val body: suspend () -> Unit = { emit(value) }
    return body.startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)
}

/** The shared player state itself (the lazily made instance PlaybackState.lock holds). */
internal fun Globals.secondaryScope(): PlaybackState = this

/** The player's default bus, the command bus. */
internal fun EventBus2.getDefault(): PlayerEventBus = PlayerEventBus.getDefault()

/** Posted once the cached episode list of the player state was replaced. */
object ListChangedEvent : PlayerEvent

/** What StateCollectorJob refreshes when the login state changes; kind 1 also reports the refresh. */
interface ModeState {
    fun refresh()

    fun onRefreshed()
}
