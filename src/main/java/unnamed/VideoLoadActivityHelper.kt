package unnamed

import com.lorviro.base.entity.user.UserInfoModel
import com.lorviro.tv.modules.server.connectDevice.ConnectDeviceActivity

/**
 * Entering the app with a saved user after connecting: logs in again with the user's token and
 * follows the result (home on success, login page when the token no longer works).
 */
object VideoLoadActivityHelper {
    @JvmStatic
    suspend fun enterHome(activity: ConnectDeviceActivity, user: UserInfoModel) {
        MultiCaseSuspendLambda(5, activity, user).invoke(null)
    }
}
