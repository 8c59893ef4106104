package unnamed

import android.app.Activity
import android.content.Intent
import com.lorviro.base.entity.user.UserInfoModel
import com.lorviro.tv.R
import com.lorviro.tv.modules.login.LoginActivity
import com.lorviro.tv.modules.server.connectDevice.ConnectDeviceActivity
import com.lorviro.tv.ui.main.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Login results, as a coroutine of the login page or as a collector of a result flow:
 * - (LoginActivity, _, 0) collects the QR login results, (LoginActivity, _, 1) the password
 *   login results;
 * - (ConnectDeviceActivity, user, 0) receives the result of logging in again with a saved
 *   user's token: home on success, the login page otherwise;
 * - (scope, LoginActivity, 4) receives token-login results on the login page.
 * A user ends the login (saved, then home); null means the attempt failed.
 */
class LoginStateCollector(
    private val first: Any?,
    private val second: Any?,
    private val mode: Int,
) : suspend (CoroutineScope) -> Unit, FlowCollector<UserInfoModel?> {

    override suspend fun invoke(scope: CoroutineScope) {
        val activity = first as LoginActivity
        val flow = if (mode == 1) activity.viewModel.accountLogin else activity.viewModel.qrLoginResult
        flow.collect(LoginStateCollector(scope, activity, 4))
    }

    override suspend fun emit(value: UserInfoModel?) {
        val target = if (first is Activity) first else second
        when (target) {
            is ConnectDeviceActivity -> {
                if (value != null) completeLogin(target, value)
                else target.navigateToLogin()
            }
            is Activity -> {
                if (value != null) completeLogin(target, value)
                else ToastUtil.showResource(R.string.login_fail)
            }
        }
    }

    companion object {
        /** Saves [user] as the logged-in user of the current server and opens home. */
        @JvmStatic
        fun completeLogin(activity: Activity, user: UserInfoModel) {
            LoginManager.getInstance().setLoginUser(user)
            val intent = Intent(activity, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            activity.startActivity(intent)
            activity.finish()
        }
    }
}
