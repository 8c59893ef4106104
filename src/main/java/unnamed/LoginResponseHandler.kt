/*
 * Handles a login response by variant. Variant 0 launches a ResponseBlock with the whole response
 * in the view model's scope. Any other variant reads the status: "Invalid" or "Expired" launches a
 * LoginStateEmitter and reloads the QR code, and "Success" with a token launches a SuspendBlock
 * carrying the token.
 */
package unnamed

import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import com.lorviro.base.entity.LoginModel
import com.lorviro.base.network.BaseResponse
import com.lorviro.tv.modules.login.LoginViewModel

class LoginResponseHandler(val viewModel: LoginViewModel, val variant: Int) : Function1<BaseResponse<LoginModel?>, Unit> {
    override fun invoke(response: BaseResponse<LoginModel?>) {
        when (variant) {
            0 -> CoroutineLauncher.launch(viewModel.viewModelScope, null, ResponseBlock(
                    response, viewModel, null, 17), 3)
            else -> {
                // A failed response, null data, a null status or any other status falls through
                // with no action.
                if (response.isSuccess) {
                    val data = response.getData()
                    val token = if (data != null) data.token else null
                    val data1 = response.getData()
                    val status = if (data1 != null) data1.status else null
                    if (status != null) {
                        // Each hash case is checked again with equals, so another string that
                        // shares a hash code does nothing.
                        when (status.hashCode()) {
                            -670529065 -> {
                                if (status == "Invalid") {
                                    CoroutineLauncher.launch(viewModel.viewModelScope, null, LoginStateEmitter(
                                            viewModel, null, 1), 3)
                                    viewModel.loadQrCode()
                                    return
                                }
                            }
                            355417861 -> {
                                if (status == "Expired") {
                                    CoroutineLauncher.launch(viewModel.viewModelScope, null, LoginStateEmitter(
                                            viewModel, null, 1), 3)
                                    viewModel.loadQrCode()
                                    return
                                }
                            }
                            -202516509 -> {
                                // TextUtils.isEmpty counts a null token as empty, so a success
                                // without a token also does nothing.
                                if (status == "Success" && !TextUtils.isEmpty(token)) {
                                    CoroutineLauncher.launch(viewModel.viewModelScope, null, SuspendBlock(
                                            token, viewModel, null, 12), 3)
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
