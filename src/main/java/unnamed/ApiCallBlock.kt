package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * A server call without arguments, picked by number (same numbering as ApiCallContinuation2):
 * 3 server info, 4 version info. arity is 1 (a suspend block taking the scope).
 */
class ApiCallBlock(
    private val arity: Int,
    completion: Continuation<*>?,
    private val type: Int,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = when (type) {
        3 -> NetworkHolder.api.getServerInfo()
        4 -> NetworkHolder.api.getVersionInfo()
        else -> throw IllegalArgumentException("unknown request $type")
    }
}
