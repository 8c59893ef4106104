package unnamed

import androidx.lifecycle.viewModelScope
import com.lorviro.base.network.BaseResponse
import com.lorviro.tv.modules.login.LoginViewModel
import kotlinx.coroutines.launch

/**
 * Failure side of a password login (AccountTask): the attempt is counted for [username] and the
 * login page is told that it failed, with the server's message when it sent one (as a toast).
 */
class LoginCallback(private val viewModel: LoginViewModel, private val username: String) : (Any?, Any?) -> Any? {
    override fun invoke(response: Any?, error: Any?): Any? {
        viewModel.recordFailedAttempt(username)
        val message = (response as? BaseResponse<*>)?.msg
        if (!message.isNullOrBlank()) ToastUtil.show(message, false)
        else viewModel.viewModelScope.launch { viewModel.accountLogin.emit(null) }
        return Unit
    }
}
