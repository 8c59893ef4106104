package unnamed

import com.lorviro.tv.modules.login.LoginViewModel

/**
 * Failure side of a password login (AccountTask): the attempt is counted for [username]; the
 * login page (LoginEmitter) then shows the one message of the failure, or the fail dialog from
 * the sixth attempt on.
 */
class LoginCallback(private val viewModel: LoginViewModel, private val username: String) : (Any?, Any?) -> Any? {
    override fun invoke(response: Any?, error: Any?): Any? {
        viewModel.recordFailedAttempt(username)
        return Unit
    }
}
