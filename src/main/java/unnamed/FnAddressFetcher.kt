/*
 * Runs one media server API call for the connection addresses of an address, region and timestamp,
 * as a restartable suspend block. invoke builds a fresh copy through create and starts it. The
 * first invokeSuspend launches the call, and the next one, reached when that call resumes, returns
 * its value or rethrows its failure.
 */
package unnamed

import com.lorviro.base.entity.config.FnAddressParams
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

internal class FnAddressFetcher(
    private val address: String,
    private val region: String,
    private val timestamp: Long,
    completion: Continuation<Any?>?,
) : SuspendBlock(
    1,
    completion as Continuation<Any?>?,
), Function1<Continuation<Unit?>, Any?> {
    override fun create(completion: Continuation<Any?>?): Continuation<Any?> =
        FnAddressFetcher(address, region, timestamp, completion as Continuation<Any?>)

    override fun invoke(p1: Continuation<Unit?>): Any? = (create(p1 as Continuation<Any?>) as FnAddressFetcher).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        // Resumed with the call's outcome: a failure is rethrown, a value ends the block.
        if (started) return if (result is Result<*>) result.getOrThrow() else result
        // Set before the call starts, so that a resume takes the early return above instead of
        // sending a second request.
        started = true
        val call: suspend () -> Any? = { api.getFnConnectAddresses(FnAddressParams(address, region, timestamp)) }
        // Returns the addresses at once when the call completes without suspending; otherwise it
        // returns the suspension marker and this block is resumed later.
        return call.startCoroutineUninterceptedOrReturn(this)
    }

    private var started = false
}

/** The media server API made at start-up. */
private val api: MediaServerApi get() = AppNetwork.getApiService()
