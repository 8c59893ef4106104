package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Start-up task: refreshes the signed-in user's info (`GET /v/api/v1/user/info`) in the saved login. */
class InitTaskOne(private val completion: Continuation<Any?>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val response = NetworkHolder.api.getUserInfo()
            val user = response.data
            if (response.isSuccess() && user != null) {
                val saved = LoginManager.instance.getLoginUser()
                // The server's answer has no token; the saved one is kept.
                if (user.token.isNullOrEmpty() && saved != null) user.token = saved.token
                LoginManager.instance.setLoginUser(user)
            }
        } catch (e: Exception) {
            AppLogger.error("InitTaskOne", "user info failed: ${e.message}")
        }
    }
}
