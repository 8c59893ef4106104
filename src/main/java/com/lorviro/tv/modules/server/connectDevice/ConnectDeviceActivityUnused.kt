/*
 * The first commit's versions of members of ConnectDeviceActivity that the build does not hold as
 * they were (initView, connectWithAccessCode), kept out of the build (see the README): the built
 * ConnectDeviceActivity has its own initView, connectWithAccessCode; they need names that exist
 * nowhere here, or that the tree's classes lack or hide: registerResultLauncher, resolve,
 * triedReusableCode, triedPathCode, triedSavedCode. It keeps the class's first-commit name.
 *
 * In connectWithAccessCode, the AccessCodeSuccess branch stands as it was in the built
 * ConnectDeviceActivity and is not repeated here.
 */
package com.lorviro.tv.modules.server.connectDevice

import android.content.Intent
import android.os.Bundle
import android.util.Base64
import androidx.lifecycle.lifecycleScope
import com.lorviro.base.entity.config.ClassifyConfigModel
import com.lorviro.base.entity.user.UserInfoModel
import com.lorviro.base.utils.GsonUtils
import com.lorviro.framework.base.BaseVMActivity
import com.lorviro.tv.R
import com.lorviro.tv.bean.VideoServerModel
import com.lorviro.tv.databinding.ActivityConnectDeviceBinding
import com.lorviro.tv.modules.access.AccessCodeActivity
import com.lorviro.tv.modules.login.LoginActivity
import com.lorviro.tv.modules.login.LoginViewModel
import com.lorviro.tv.modules.server.dialog.ConnectFailDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.AccessCodeChecker
import unnamed.AccessCodeDone
import unnamed.AccessCodeFailed
import unnamed.AccessCodeRetry
import unnamed.ApiService
import unnamed.AppContainer
import unnamed.AppUtils
import unnamed.CertErrorHelper
import unnamed.ConnectStateListener
import unnamed.DeviceIdProvider
import unnamed.KeepReference
import unnamed.KvStore
import unnamed.ModelCallback
import unnamed.NetworkClient
import unnamed.ResultContract
import unnamed.ResultLauncher
import unnamed.ToastUtil
import unnamed.VideoLoadActivityHelper
import unnamed.gone
import unnamed.visible

/**
 * Connects to a chosen media server. initView fills in the server labels and starts the
 * connection. connectWithAccessCode then resolves an access code and, depending on the result,
 * opens the access code page, completes the connection or closes the screen.
 */
class ConnectDeviceActivity : BaseVMActivity<ActivityConnectDeviceBinding, LoginViewModel>() {
    override fun initView(savedInstanceState: Bundle?) {

        val resultContract = ResultContract(1)
        // When the access code page returns, the launcher calls registerConnectCallback again for
        // the same server, so each entered code leads to another attempt.
        accessCodeLauncher = registerResultLauncher({
            // 访问码页面返回后重新连接
            serverModel?.let { registerConnectCallback(it) }
        }, resultContract)

        // The listener's callback finishes this activity; the AccessCodeDone branch notifies it
        // through onConnectDone.
        NetworkClient.connectStateListener = ConnectStateListener { finish() }
        // With no server model, the labels stay as laid out and no connection starts.
        serverModel?.let { mediaServer ->
            with(binding) {
                // 无名称时隐藏 name
                if (mediaServer.serviceName.isEmpty()) {
                    tvServerName.gone()
                } else {
                    tvServerName.visible()
                    tvServerName.text = mediaServer.realServerName
                }

                tvServerIp.text = mediaServer.realHost.toString()
            }
            registerConnectCallback(mediaServer)
        }
    }

    /**
     * 校验访问码并按结果处理
     */
    private suspend fun connectWithAccessCode(server: VideoServerModel, accessCode: String?, isRetry: Boolean) {
        // The reusable code is passed as a function reference, not a value, along with the path
        // code and the retry flag.
        val result = accessCodeRepository.resolve(
            server,
            accessCode,
            isRetry,
            pathAccessCode,
            AppContainer.sessionStore()::getReusableAccessCode
        )

        when (result) {
            is AccessCodeRetry -> {
                // On retry, the saved code may be cleared and an invalid-code toast shown. Then
                // the access code page opens, prefilled with result.code.
                if (result.clearSaved) {
                    AppContainer.sessionStore().saveAccessCode(null)
                }

                if (result.invalid) {
                    ToastUtil.show(R.string.toast_access_code_invalid)
                }
                // 跳转到访问码输入页
                AccessCodeActivity.startAccessCode(this, accessCodeLauncher, server, result.code)
            }

            AccessCodeDone -> {
                accessCodeRepository.apply {
                    // Clears all three tried flags before notifying the listener that the
                    // connection is done.
                    triedReusableCode = false
                    triedPathCode = false
                    triedSavedCode = false
                }
                NetworkClient.connectStateListener?.onConnectDone()
            }

            is AccessCodeFailed -> {
                // Failure ordinals 0 to 3 each map to a toast; ordinal 2, for example, shows the
                // network error message, and then the screen closes. Any other ordinal throws
                // NoWhenBranchMatchedException.
                val message = when (result.failure.ordinal) {
                    0 -> R.string.toast_access_code_invalid
                    1 -> R.string.toast_access_code_limited
                    2 -> R.string.toast_access_code_network_error
                    3 -> R.string.toast_access_code_service_unavailable
                    else -> throw NoWhenBranchMatchedException()
                }
                ToastUtil.show(message)
                finish()
            }
        }
    }
}
