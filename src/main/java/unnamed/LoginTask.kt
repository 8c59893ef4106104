package unnamed

import com.lorviro.tv.modules.splash.SplashActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Splash coroutine (type 9): logs in with the saved token and follows the result (home on
 * success, login page otherwise).
 */
class LoginTask(
    private val activity: SplashActivity,
    private val token: String,
    private val unused: Any?,
    private val type: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        loginAndCollect(activity, token)
    }
}
