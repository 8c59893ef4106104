package unnamed

import androidx.lifecycle.viewModelScope
import com.lorviro.tv.modules.login.LoginViewModel
import kotlinx.coroutines.launch

/** No QR login code could be had (type 5): the QR view shows its error and retry state. */
class FailureAction(private val type: Int, private val viewModel: LoginViewModel) : (Any?, Any?) -> Any? {
    override fun invoke(response: Any?, extra: Any?): Any? {
        viewModel.viewModelScope.launch { viewModel.codeErrorFlow.emit(true) }
        return Unit
    }
}
