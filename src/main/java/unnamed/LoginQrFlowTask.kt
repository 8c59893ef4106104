package unnamed

import android.view.View
import com.lorviro.base.entity.LoginModel
import com.lorviro.tv.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlin.coroutines.Continuation
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The QR login page's four jobs, by [mode]: 0 draws each new login link as a QR code, 1 shows
 * the error state when no code could be had, 2 polls the current code every second until it is
 * confirmed on a phone (then logs in with the token it yields) or expires (then a new code is
 * asked for), 3 renews the code before its five minutes are up.
 *
 * Like a compiled suspend lambda, [invoke] takes (scope, continuation).
 */
class LoginQrFlowTask(
    private val fragment: LoginQrFragment,
    private val unused: Any?,
    private val mode: Int,
) : (Any?, Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        val body: suspend () -> Unit = { run() }
        return body.startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)
    }

    private suspend fun run() {
        val viewModel = fragment.obtainLoginViewModel()
        when (mode) {
            0 -> viewModel.qrCode.collect { link -> fragment.binding.ivQr.showQrCode(link) }
            1 -> viewModel.codeErrorFlow.collect { failed ->
                if (failed) {
                    val qr = fragment.binding.ivQr
                    qr.findViewById<View>(R.id.iv_loading)?.visibility = View.GONE
                    qr.findViewById<View>(R.id.ll_error_refresh)?.visibility = View.VISIBLE
                }
            }
            2 -> while (coroutineContext.isActive) {
                delay(1000L)
                val code = viewModel.loginCode
                if (code.isBlank()) continue
                val status = try {
                    AppNetwork.getApiService().getLoginByCode(code).data
                } catch (e: Exception) {
                    null
                } ?: continue
                when (status.status) {
                    LoginModel.SUCCESS -> {
                        viewModel.loginCode = ""
                        val token = status.token
                        val user = if (token.isNullOrBlank()) null else viewModel.loginWithToken(token).first()
                        viewModel.qrLoginResult.emit(user)
                        if (user == null) viewModel.refreshQrCode()
                    }
                    LoginModel.EXPIRED, LoginModel.INVALID -> {
                        viewModel.loginCode = ""
                        viewModel.refreshQrCode()
                    }
                }
            }
            else -> while (coroutineContext.isActive) {
                delay(CODE_RENEW_MS)
                viewModel.refreshQrCode()
            }
        }
    }

    companion object {
        private const val CODE_RENEW_MS = 4 * 60 * 1000L
    }
}
