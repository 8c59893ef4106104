package unnamed

import androidx.lifecycle.viewModelScope
import com.lorviro.base.entity.LoginModel
import com.lorviro.base.entity.user.UserInfoModel
import com.lorviro.base.network.BaseResponse
import com.lorviro.tv.modules.login.LoginViewModel
import kotlinx.coroutines.launch

/**
 * Success side of a password login (AccountTask): the token the server gave is put in place, the
 * user is read with it (GET user/info) and emitted, token set, to [LoginViewModel.accountLogin];
 * null when no token came or the user could not be read.
 */
class LoginStateHandler(private val viewModel: LoginViewModel) : (Any?) -> Any? {
    override fun invoke(response: Any?): Any? {
        val token = ((response as? BaseResponse<*>)?.data as? LoginModel)?.token
        viewModel.viewModelScope.launch {
            if (token.isNullOrBlank()) {
                viewModel.accountLogin.emit(null)
                return@launch
            }
            // As loginWithToken does: a cast's client sends TextHolder's token.
            TextHolder.token = token
            ViewVisibility.token = token
            viewModel.currentToken = token
            val user = LoginViewModel.loginSuspend(viewModel, token) as? UserInfoModel
            user?.token = token
            viewModel.accountLogin.emit(user)
        }
        return Unit
    }
}
