/*
 * Drives the QR login screen. initListener launches four LoginQrFlowTask jobs in the lifecycle
 * scope, told apart only by their index. initData then asks the LoginViewModel for a fresh QR
 * code. A refresh runnable can be posted on the fragment's handler, and it is removed when the
 * view is destroyed.
 */
package unnamed

import android.os.Bundle
import android.os.Handler
import androidx.lifecycle.lifecycleScope
import com.lorviro.base.network.BaseResponse
import com.lorviro.tv.databinding.FragmentLoginQrBinding
import com.lorviro.tv.modules.login.LoginViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LoginQrFragment : BaseFragment2<FragmentLoginQrBinding>() {

    private val loginViewModel: LoginViewModel by AppState.createViewModelLazy(
        this,
        LoginViewModel::class,
        ActivityStoreSupplier(this, 0),
        ActivityStoreSupplier(this, 1)
    )
    val handler = Handler()
    private val qrRefreshRunnable = Runnable { obtainLoginViewModel().refreshQrCode() }

    /**
     * One poll of the shown code's login status, handled as LoginResponseHandler variant 1 does
     * (LoginQrFlowTask mode 2 polls in a coroutine); it posts itself again a second later.
     */
    val pollRunnable: Runnable = object : Runnable {
        private var pollJob: Job? = null

        override fun run() {
            val viewModel = obtainLoginViewModel()
            val code = viewModel.loginCode
            if (code.isBlank()) return
            val poll = this
            // Posted before the request, so removing the callbacks also ends the polling.
            handler.postDelayed(poll, 1000L)
            if (pollJob?.isActive == true) return
            pollJob = lifecycleScope.launch {
                val response = runCatching { AppNetwork.getApiService().getLoginByCode(code) }.getOrNull()
                if (response != null) LoginResponseHandler(viewModel, 1).invoke(BaseResponse(response.code, response.msg, response.data))
            }
        }
    }

    override fun initListener() {
        ReportUtils.launchInLifecycleScope(this, LoginQrFlowTask(this, null, 0))
        ReportUtils.launchInLifecycleScope(this, LoginQrFlowTask(this, null, 1))
        ReportUtils.launchInLifecycleScope(this, LoginQrFlowTask(this, null, 2))
        ReportUtils.launchInLifecycleScope(this, LoginQrFlowTask(this, null, 3))
    }

    override fun initData(savedInstanceState: Bundle?) {
        obtainLoginViewModel().refreshQrCode()
    }

    /**
     * Exposes the lazily created view model, so the flow tasks can reach it; the first call
     * creates it.
     */
    fun obtainLoginViewModel(): LoginViewModel {
        return loginViewModel
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removing any pending refresh here keeps it from running after the view is gone.
        handler.removeCallbacks(qrRefreshRunnable)
        handler.removeCallbacks(pollRunnable)
    }
}
