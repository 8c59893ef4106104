package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * Request blocks of the login screen, by [type]: 5 checks the current token (POST
 * user/status/check), 6 asks for a new QR login code (PUT logincode/generate), 14 reads the
 * logged-in user (GET user/info). [param] is a value the block may use.
 *
 * Like a compiled suspend lambda, [invoke] takes the caller's Continuation and returns the
 * result or COROUTINE_SUSPENDED, so request runners can use it as `suspend () -> Any?`.
 */
class LoginRequest(private val param: Any?, private val unused: Any?, private val type: Int) : (Any?) -> Any? {

    suspend fun request(): Any? {
        val api = AppNetwork.getApiService()
        return when (type) {
            5 -> api.checkUserStatus()
            6 -> api.generateLoginCode()
            else -> api.getUserInfo()
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(continuation: Any?): Any? {
        val body: suspend () -> Any? = { request() }
        return body.startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)
    }
}
