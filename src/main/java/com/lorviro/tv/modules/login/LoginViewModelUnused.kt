/*
 * The first commit's versions of members of LoginViewModel that the build does not hold as they
 * were (_qrLoginResultState, _tokenResultState, loginWithToken), kept out of the build (see the
 * README): the built LoginViewModel has its own _qrLoginResultState, _tokenResultState,
 * loginWithToken; they need names that exist nowhere here, or that the tree's classes lack or
 * hide: LoginResultBean. It keeps the class's first-commit name.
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

class LoginViewModel : BaseViewModel() {
    private val _qrLoginResultState =
        mutableFlow<AppState2<com.lorviro.tv.bean.LoginResultBean>>()

    private val _tokenResultState =
        mutableFlow<AppState2<com.lorviro.tv.bean.LoginResultBean>>()

    fun loginWithToken(token: String): MutableFlow<AppState2<com.lorviro.tv.bean.LoginResultBean>> {
        // The token is put in TextHolder before the request is launched.
        TextHolder.token = token

        val resultFlow = mutableFlow<AppState2<com.lorviro.tv.bean.LoginResultBean>>()
        val onSuccess = LoginSuccessCallback(this, token, resultFlow, 4)
        val onFail = TokenFailCallback(this, resultFlow, 3)
        AppNetwork.launchRequest(LoginRequest(1, null, 5), onFail, onSuccess, true)

        return resultFlow
    }
}
