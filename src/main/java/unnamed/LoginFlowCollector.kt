package unnamed

import com.lorviro.base.entity.user.UserInfoModel
import com.lorviro.tv.R
import com.lorviro.tv.modules.login.LoginActivity
import kotlinx.coroutines.flow.FlowCollector

/**
 * The login page's flow collector by [mode]: 0 takes token login results (a user ends the login,
 * null is a failure), 1 draws each new QR login link on the QR page.
 */
class LoginFlowCollector(private val activity: LoginActivity, private val mode: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> if (value is UserInfoModel) LoginStateCollector.completeLogin(activity, value)
                else ToastUtil.showResource(R.string.login_fail)
            else -> activity.qrTabFragment?.takeIf { it.view != null }?.binding?.ivQr?.showQrCode(value as String)
        }
    }
}
