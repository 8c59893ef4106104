/*
 * On a successful response, sets ResultUtils.serverInfo to its data; an unsuccessful one leaves
 * the old value, and exceptions are logged rather than thrown, so start-up carries on.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Start-up task: reads the server's info (`GET /v/api/v1/server/info`) into [ResultUtils.serverInfo]. */
class InitTaskTwo(private val completion: Continuation<Any?>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val response = NetworkHolder.api.getServerInfo()
            if (response.isSuccess()) ResultUtils.serverInfo = response.data
        } catch (e: Exception) {
            AppLogger.error("InitTaskTwo", "server info failed: ${e.message}")
        }
    }
}
