package unnamed

import androidx.lifecycle.viewModelScope
import com.lorviro.tv.modules.login.LoginViewModel
import kotlinx.coroutines.launch

/**
 * Failure side of a password login (AccountTask): the attempt is counted for [username] and the
 * login page is told that it failed.
 */
class LoginCallback(private val viewModel: LoginViewModel, private val username: String) : (Any?, Any?) -> Any? {
    override fun invoke(response: Any?, error: Any?): Any? {
        viewModel.recordFailedAttempt(username)
        viewModel.viewModelScope.launch { viewModel.accountLogin.emit(null) }
        return Unit
    }
}
