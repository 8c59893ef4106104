package unnamed

import androidx.lifecycle.viewModelScope
import com.lorviro.base.entity.user.UserInfoModel
import com.lorviro.tv.modules.login.LoginViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/** Failure side of logging in with a saved token (type 3): the result flow gets null. */
class TokenFailCallback(
    private val viewModel: LoginViewModel,
    private val resultFlow: MutableSharedFlow<UserInfoModel?>,
    private val type: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(response: Any?, extra: Any?): Any? {
        viewModel.viewModelScope.launch { resultFlow.emit(null) }
        return Unit
    }
}
