package unnamed

import android.os.Build
import androidx.lifecycle.viewModelScope
import com.lorviro.base.entity.login.LoginCodeModel
import com.lorviro.base.network.BaseResponse
import com.lorviro.tv.R
import com.lorviro.tv.modules.login.LoginViewModel
import kotlinx.coroutines.launch
import java.net.URLEncoder

/**
 * A new QR login code came (type 0): it becomes the code to poll, and the link a phone scans
 * (fn://<package>/login?code=...&platform=AndroidTV&osver=..&clientName=..&serverName=..) is
 * emitted for the QR view. A response without a code counts as a failure.
 */
class QrRefreshCallback(private val viewModel: LoginViewModel, private val type: Int) : (Any?) -> Any? {
    override fun invoke(response: Any?): Any? {
        val code = ((response as? BaseResponse<*>)?.data as? LoginCodeModel)?.code
        viewModel.viewModelScope.launch {
            if (code.isNullOrBlank()) {
                viewModel.codeErrorFlow.emit(true)
                return@launch
            }
            viewModel.loginCode = code
            val context = ResourceUtil.appContext
            val serverName = LoginManager.getInstance().getLoginServer()?.realServerName ?: ""
            fun enc(s: String) = URLEncoder.encode(s, "UTF-8")
            val link = "fn://" + context.packageName + "/login?code=" + enc(code) +
                "&platform=AndroidTV&osver=" + Build.VERSION.SDK_INT +
                "&clientName=" + enc(context.getString(R.string.fn_tv)) +
                "&serverName=" + enc(serverName)
            viewModel.qrCode.emit(link)
        }
        return Unit
    }
}
