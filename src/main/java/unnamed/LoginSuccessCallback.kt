package unnamed

import androidx.lifecycle.viewModelScope
import com.lorviro.base.entity.LoginModel
import com.lorviro.base.entity.user.UserInfoModel
import com.lorviro.base.network.BaseResponse
import com.lorviro.tv.modules.login.LoginViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Success side of logging in with a saved token (type 4): when the server still accepts the
 * token, the user is read (GET user/info) and emitted with the token set; otherwise null is
 * emitted.
 */
class LoginSuccessCallback(
    private val viewModel: LoginViewModel,
    private val token: String,
    private val resultFlow: MutableSharedFlow<UserInfoModel?>,
    private val type: Int,
) : (Any?) -> Any? {
    override fun invoke(response: Any?): Any? {
        val status = (response as? BaseResponse<*>)?.data as? LoginModel
        val accepted = status != null && (status.valid == true || status.status == LoginModel.SUCCESS)
        viewModel.viewModelScope.launch {
            if (!accepted) {
                resultFlow.emit(null)
                return@launch
            }
            viewModel.currentToken = token
            val user = try {
                AppNetwork.getApiService().getUserInfo().data
            } catch (e: Exception) {
                null
            }
            user?.token = token
            resultFlow.emit(user)
        }
        return Unit
    }
}
