package unnamed

import com.welririx.libnetwork.network.HttpUtil
import com.lorviro.tv.modules.login.LoginActivity

object NetworkClient {
    private lateinit var api: MediaApi
    val interceptors: MutableList<Any> = mutableListOf()
    var loginLauncher: ViewCompatHelper? = null
    var tokenInvalid: Boolean = false
    var errorHandler: RequestErrorHandler? = null
    var dispatcher: DependencyProvider? = null
    var httpUtil: HttpUtil? = null

    fun getApi(): MediaApi {
        return if (::api.isInitialized) {
            api
        } else {
            throw UninitializedPropertyAccessException("lateinit property api has not been initialized")
        }
    }

    fun requestWithCallbacks(requestResponse: Function1<Any?, Unit>, onFail: Function2<Any?, Any?, Any?>, onSuccess: Function1<Any?, Unit>, showProgress: Boolean) {
        // The request runs in the background scope with the main dispatcher passed as context.
        CoroutineLauncher.launch(
            CoroutineLauncher.scope(DispatcherHolder.background),
            MainDispatcherHolder.mainDispatcher,
            RequestCoroutine(onFail, onSuccess, showProgress, requestResponse, null),
            2
        )
    }

    fun handleAuthInvalid(isProcessing: Boolean, errorCode: Int?) {
        // Only error code -2 reacts, and only when isProcessing is false. After tokenInvalid is
        // set, a "token_invalid" event is posted instead of opening login again.
        if (errorCode != null && errorCode == -2 && !isProcessing) {
            if (tokenInvalid) {
                Cp.b().e(TaggedEvent(null, "token_invalid"))
                return
            }
            // Login starts only when loginLauncher is set and a current server and top activity
            // exist; otherwise nothing happens.
            if (loginLauncher != null) {
                AppLogger.log("initHttpUtil", "authInvalidCallback")
                val currentServer = AppContainer.getInstance().getCurrentServer()
                if (currentServer != null) {
                    val currentActivity = AppUtils.getPrimaryScope().getTopActivity()
                    // Skipping when LoginActivity is on top avoids stacking a second login screen.
                    // The other activities are then finished, leaving only login.
                    if (currentActivity != null && currentActivity::class.java != LoginActivity::class.java) {
                        ViewCompatHelper.startLoginWithServer(currentActivity, currentServer)
                        AppUtils.getPrimaryScope().finishOtherActivities(LoginActivity::class.java)
                    }
                }
            }
        }
    }
}
