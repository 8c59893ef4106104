/*
 * Holds the login screen's request state as flows of AppState2, each with a private backing field
 * and a public property that is the same object. Every request goes through
 * AppNetwork.launchRequest with a failure callback and a success callback, and most of these
 * callbacks get this view model, or a result flow, to report into. loginWithToken differs because
 * it makes a fresh flow for each call and returns it, so its result reaches only the caller that
 * collects it. recordFailedAttempt keeps per-user failure counts in memory for the lifetime of the
 * view model.
 */
package com.lorviro.tv.modules.login

import androidx.lifecycle.viewModelScope
import com.lorviro.framework.base.BaseViewModel
import kotlinx.coroutines.suspendCancellableCoroutine
import unnamed.AppNetwork
import unnamed.AppState2
import unnamed.CoroutineLauncher
import unnamed.FailureAction
import unnamed.LoginRequest
import unnamed.LoginSuccessCallback
import unnamed.MultiCaseSuspendLambda
import unnamed.MutableFlow
import unnamed.QrRefreshCallback
import unnamed.ResponseCallback
import unnamed.StringUtils
import unnamed.SuccessCallback
import unnamed.TextHolder
import unnamed.TokenFailCallback
import unnamed.mutableFlow

/**
 * 登录页面 ViewModel
 */
class LoginViewModel : BaseViewModel() {

    private val _qrLoginResultState =
        mutableFlow<AppState2<com.lorviro.tv.bean.LoginResultBean>>()
    /**
     * The public property is typed MutableFlow, so collectors also hold a reference that allows
     * emitting.
     */
    val qrLoginResult: MutableFlow<AppState2<com.lorviro.tv.bean.LoginResultBean>> = _qrLoginResultState
    private val _tokenResultState =
        mutableFlow<AppState2<com.lorviro.tv.bean.LoginResultBean>>()
    val tokenResult: MutableFlow<AppState2<com.lorviro.tv.bean.LoginResultBean>> = _tokenResultState

    init {
        // flow is created but never kept
        mutableFlow<Any>()
    }

    private val _qrCodeState = mutableFlow<AppState2<com.lorviro.tv.bean.QRCodeBean>>()
    val qrCode: MutableFlow<AppState2<com.lorviro.tv.bean.QRCodeBean>> = _qrCodeState

    private val _serverInfoState = mutableFlow<AppState2<com.lorviro.tv.bean.ServerInfoBean>>()
    val serverInfo: MutableFlow<AppState2<com.lorviro.tv.bean.ServerInfoBean>> = _serverInfoState

    private val _accountLoginState = mutableFlow<AppState2<com.lorviro.tv.bean.UserBean>>()
    val accountLogin: MutableFlow<AppState2<com.lorviro.tv.bean.UserBean>> = _accountLoginState

    private val _refreshState = mutableFlow<AppState2<String>>()
    val refreshResult: MutableFlow<AppState2<String>> = _refreshState

    var currentToken: String = ""

    /**
     * Keys are user names, and a blank name is never counted.
     */
    private val failedAttemptCounts = mutableMapOf<String, Int>()

    companion object {
        // The continuation is handed to both callbacks, so the caller stays suspended until one of
        // them resumes it.
        suspend fun loginSuspend(
            viewModel: LoginViewModel,
            accessToken: String?
        ): Any? = suspendCancellableCoroutine { continuation ->
            val onSuccess = SuccessCallback(continuation, accessToken)
            val onFail = ResponseCallback(continuation, 6)
            AppNetwork.launchRequest(LoginRequest(1, null, 14), onFail, onSuccess, true)
        }
    }

    fun loginWithToken(token: String): MutableFlow<AppState2<com.lorviro.tv.bean.LoginResultBean>> {
        // The token is put in TextHolder before the request is launched.
        TextHolder.token = token

        val resultFlow = mutableFlow<AppState2<com.lorviro.tv.bean.LoginResultBean>>()
        val onSuccess = LoginSuccessCallback(this, token, resultFlow, 4)
        val onFail = TokenFailCallback(this, resultFlow, 3)
        AppNetwork.launchRequest(LoginRequest(1, null, 5), onFail, onSuccess, true)

        return resultFlow
    }

    fun refreshQrCode() {
        val onSuccess = QrRefreshCallback(this, 0)
        val onFail = FailureAction(5, this)
        AppNetwork.launchRequest(LoginRequest(1, null, 6), onFail, onSuccess, true)
    }

    /**
     * Two calls with "admin" leave its count at 2, and the coroutine is launched even when the
     * name is blank and nothing was counted.
     */
    fun recordFailedAttempt(username: String) {
        if (!StringUtils.isBlank(username)) {
            val current = failedAttemptCounts[username] ?: 0
            failedAttemptCounts[username] = current + 1
        }

        CoroutineLauncher.launch(viewModelScope, null, MultiCaseSuspendLambda(this, username, null, 17), 3)
    }
}
