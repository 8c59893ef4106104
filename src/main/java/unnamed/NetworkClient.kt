package unnamed

import com.welririx.libnetwork.network.HttpUtil
import kotlinx.coroutines.launch
import com.lorviro.tv.modules.login.LoginActivity

object NetworkClient {
    private lateinit var cachedApi: MediaApi
    private var apiSource: HttpUtil? = null

    /** The same as [getApi]. */
    val api: MediaApi
        @JvmName("currentApi") get() = getApi()
    val interceptors: MutableList<Any> = mutableListOf()
    var loginLauncher: ViewCompatHelper? = null
    var tokenInvalid: Boolean = false
    var errorHandler: RequestErrorHandler? = null
    var dispatcher: DependencyProvider? = null
    var httpUtil: HttpUtil? = null

    /** Told when the connect screen's access-code step has ended; set while that screen is open. */
    var connectStateListener: ConnectStateListener? = null

    fun getApi(): MediaApi {
        // Made from the client of the connected server (the start-up client before a connect),
        // and made again when a new connection replaced that client.
        val util = AppNetwork.httpUtil ?: NetworkHolder.httpUtil
        if (!::cachedApi.isInitialized || apiSource !== util) {
            cachedApi = util.create(MediaApi::class.java)
            apiSource = util
        }
        return cachedApi
    }

    /** Same as [request]; the callbacks may come in either order. */
    fun requestWithCallbacks(requestResponse: Any?, onFail: Any?, onSuccess: Any?, showProgress: Boolean) =
        request(requestResponse, onFail, onSuccess, showProgress)

    /** Runs a request block: a suspend block taking the scope, or one without arguments. */
    @Suppress("UNCHECKED_CAST")
    suspend fun runBlock(block: Any?, scope: kotlinx.coroutines.CoroutineScope): Any? = when (block) {
        is Function2<*, *, *> -> (block as suspend (kotlinx.coroutines.CoroutineScope) -> Any?).invoke(scope)
        is Function1<*, *> -> (block as suspend () -> Any?).invoke()
        is UserSettingSaver -> block.save()
        else -> null
    }

    /**
     * Runs [block] (a suspend block returning a BaseResponse) in the background. The success
     * callback ((response) -> Any?) gets the response on the main thread; the failure callback
     * ((response, error) -> Any?, or (response) -> Any?) gets a failed response or a code -1
     * response for an exception. A two-argument callback is taken as the failure callback;
     * otherwise the failure callback comes first.
     */
    @Suppress("UNCHECKED_CAST")
    fun request(block: Any?, callbackA: Any?, callbackB: Any?, showProgress: Boolean) {
        // A two-argument callback is the failure callback; with none, the first one is.
        // A FailCallback is a function of one and of two arguments, which `is Function2` does not
        // see (Kotlin takes it for the one-argument form), so it is named here.
        val twoArg = listOf(callbackA, callbackB).firstOrNull { it is Function2<*, *, *> || it is FailCallback }
        val failCallback: Any? = twoArg ?: callbackA
        // A two-argument success callback (ResponseHandler) gets the response and no error.
        val onSuccess = when (val success = if (failCallback === callbackA) callbackB else callbackA) {
            is Function2<*, *, *> -> { response: Any? -> (success as Function2<Any?, Any?, Any?>).invoke(response, null) }
            else -> success as? Function1<Any?, Any?>
        }
        val onFail: Function2<Any?, Any?, Any?>? = when (failCallback) {
            is FailCallback -> { response, error -> failCallback.invoke(response, error) }
            is Function2<*, *, *> -> failCallback as Function2<Any?, Any?, Any?>
            is Function1<*, *> -> { response, _ -> (failCallback as Function1<Any?, Any?>).invoke(response) }
            else -> null
        }
        val scope = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.SupervisorJob() + kotlinx.coroutines.Dispatchers.IO)
        scope.launch {
            val result = try {
                Result.success(runBlock(block, this))
            } catch (e: Exception) {
                Result.failure(e)
            }
            kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) {
                val response = result.getOrNull() as? com.lorviro.base.network.BaseResponse<Any?>
                if (response != null && response.isSuccess()) {
                    onSuccess?.invoke(response)
                } else {
                    onFail?.invoke(
                        response ?: com.lorviro.base.network.BaseResponse<Any?>(-1, result.exceptionOrNull()?.message, null),
                        result.exceptionOrNull()
                    )
                    AppNetwork.handleAuthInvalid(showProgress, response?.code)
                }
            }
        }
    }

    fun handleAuthInvalid(isProcessing: Boolean, errorCode: Int?) {
        // Only error code -2 reacts, and only when isProcessing is false. After tokenInvalid is
        // set, a "token_invalid" event is posted instead of opening login again.
        if (errorCode != null && errorCode == -2 && !isProcessing) {
            if (tokenInvalid) {
                org.greenrobot.eventbus.EventBus.getDefault().post(TaggedEvent(null, "token_invalid"))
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
