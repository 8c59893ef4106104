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
import kotlin.coroutines.resume
import com.lorviro.base.entity.config.ServerInfoModel
import com.lorviro.base.entity.user.UserInfoModel
import unnamed.AccountTask
import unnamed.AppNetwork
import unnamed.CoroutineLauncher
import unnamed.FailureAction
import unnamed.LoginCallback
import unnamed.LoginRequest
import unnamed.LoginStateHandler
import unnamed.LoginSuccessCallback
import unnamed.MultiCaseSuspendLambda
import unnamed.MutableFlow
import unnamed.QrRefreshCallback
import unnamed.StringUtils
import unnamed.SuccessCallback
import unnamed.TextHolder
import unnamed.ViewVisibility
import unnamed.TokenFailCallback
import unnamed.mutableFlow

/**
 * 登录页面 ViewModel
 */
class LoginViewModel : BaseViewModel() {

    private val _qrLoginResultState =
        mutableFlow<UserInfoModel?>()
    /**
     * The public property is typed MutableFlow, so collectors also hold a reference that allows
     * emitting.
     */
    val qrLoginResult: MutableFlow<UserInfoModel?> = _qrLoginResultState
    private val _tokenResultState =
        mutableFlow<UserInfoModel?>()
    val tokenResult: MutableFlow<UserInfoModel?> = _tokenResultState

    init {
        // flow is created but never kept
        mutableFlow<Any>()
    }

    private val _qrCodeState = mutableFlow<String>()
    val qrCode: MutableFlow<String> = _qrCodeState

    private val _serverInfoState = mutableFlow<ServerInfoModel?>()
    val serverInfo: MutableFlow<ServerInfoModel?> = _serverInfoState

    private val _accountLoginState = mutableFlow<UserInfoModel?>()
    val accountLogin: MutableFlow<UserInfoModel?> = _accountLoginState

    private val _refreshState = mutableFlow<String?>()
    val refreshResult: MutableFlow<String?> = _refreshState

    var currentToken: String = ""

    /**
     * Keys are user names, and a blank name is never counted.
     */
    private val failedAttemptCounts = mutableMapOf<String, Int>()

    /** Failed password attempts per user name (the same map as above). */
    val loginAttempts: Map<String, Int> get() = failedAttemptCounts

    /** Results of logging in again with a saved token: the user, or null when it failed. */
    val loginResultFlow: MutableFlow<UserInfoModel?> get() = tokenResult

    /** The QR login code currently shown, polled until someone confirms it. */
    @Volatile
    var loginCode: String = ""

    /** The QR login link to draw (the same flow as [qrCode]). */
    val qrCodeFlow: MutableFlow<String> get() = qrCode

    /** true when no QR login code could be had. */
    val codeErrorFlow: MutableFlow<Boolean> = mutableFlow()

    /** User names of failed password attempts, as they happen. */
    val inputFlow: MutableFlow<String> = mutableFlow()

    /** Signals of the QR login poll (LoginStateEmitter kind 0) and of its status (other kinds). */
    val pollResult: MutableFlow<Boolean> = mutableFlow()
    val statusResult: MutableFlow<Boolean> = mutableFlow()

    companion object {
        // The continuation is handed to both callbacks, so the caller stays suspended until one of
        // them resumes it.
        suspend fun loginSuspend(
            viewModel: LoginViewModel,
            accessToken: String?
        ): Any? = suspendCancellableCoroutine { continuation ->
            val onSuccess = SuccessCallback(continuation, accessToken)
            val onFail: (Any?, Any?) -> Any? = { _, _ -> if (continuation.isActive) continuation.resume(null); Unit }
            AppNetwork.launchRequest(LoginRequest(1, null, 14), onFail, onSuccess, true)
        }
    }

    fun loginWithToken(token: String): MutableFlow<UserInfoModel?> {
        // The token is put in place (sent as Authorization) before the request is launched; in
        // TextHolder too, so it replaces a cast sender's token on the client a cast set up.
        TextHolder.token = token
        ViewVisibility.token = token

        val resultFlow = mutableFlow<UserInfoModel?>()
        val onSuccess = LoginSuccessCallback(this, token, resultFlow, 4)
        val onFail = TokenFailCallback(this, resultFlow, 3)
        AppNetwork.launchRequest(LoginRequest(1, null, 5), onFail, onSuccess, true)

        return resultFlow
    }

    /** Password login (AccountTask); the user, or null when it failed, goes to [accountLogin]. */
    fun loginByAccount(username: String, password: String) {
        AccountTask(username, password, LoginCallback(this, username), LoginStateHandler(this)).invoke(null)
    }

    /** A failed password attempt of [username] (null counts as blank). */
    fun recordLoginAttempt(username: String?) = recordFailedAttempt(username ?: "")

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
