package unnamed

import com.lorviro.base.entity.config.FnAddressParams
import kotlin.coroutines.Continuation

/**
 * Single-argument suspend block that fetches connect addresses for the captured address, region
 * and timestamp.
 */
internal class FnAddressFetcher(
    private val address: String,
    private val region: String,
    private val timestamp: Long,
    completion: Continuation<Any?>?,
) : kotlin.coroutines.jvm.internal.SuspendLambda(
    1,
    completion as Continuation<Any?>?,
), Function1<Continuation<Unit?>, Any?> {
    override fun create(completion: Continuation<*>): Continuation<Unit> =
        FnAddressFetcher(address, region, timestamp, completion as Continuation<Any?>)

    override fun invoke(p1: Continuation<Unit?>): Any? = (create(p1) as FnAddressFetcher).invokeSuspend(Unit)

    /**
     * The api result becomes the block's value, and exceptions from the call propagate to the
     * caller.
     */
    override fun invokeSuspend(result: Any?): Any? =
        api.getFnConnectAddresses(FnAddressParams(address, region, timestamp))
}
