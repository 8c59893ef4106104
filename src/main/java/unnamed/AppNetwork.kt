/*
 * Singleton that holds the network API service and shared callbacks, plus helpers that react to an
 * auth failure and start requests. On an auth-invalid code it either posts a token_invalid event
 * or sends the user to the login screen for the current server. Requests go to
 * CoroutineLauncher.launch as a ConnectCoroutine built from the callbacks and forceRefresh flag.
 * The api field must be assigned before getApiService is called.
 */
package unnamed

import android.app.Activity
import com.welririx.libnetwork.network.HttpUtil
import com.lorviro.tv.bean.VideoServerModel
import com.lorviro.tv.modules.login.LoginActivity

object AppNetwork {
    lateinit var api: MediaServerApi

    /** [api], or null before a server client was made. */
    val apiOrNull: MediaServerApi?
        get() = if (::api.isInitialized) api else null

    /** Start-up network settings: token refresh, extra interceptors, cache trimming, base URL. */
    var tokenIssueAdapter: Any? = null
    val interceptors = ArrayList<okhttp3.Interceptor>()
    var cacheTrimmer: Any? = null
    var baseUrlModel: Any? = null

    var loginRouter: FileDeleter? = null
    var eventBus: ResultHandler? = null
    var appConfig: DispatcherProvider? = null
    val pendingCallbacks = ArrayList<Any>()

    var httpUtil: HttpUtil? = null
    var deviceInfo: Any? = null
    var tokenInvalid: Boolean = false

    /**
     * Acts only when code is -2 and the caller has not handled it; once tokenInvalid is set it
     * posts an event and skips the login redirect.
     */
    fun handleAuthInvalid(handled: Boolean, code: Int?) {
        if (code == -2 && !handled) {
            if (tokenInvalid) {
                org.greenrobot.eventbus.EventBus.getDefault().post(
                    EventMessage(null, "token_invalid")
                )
                return
            }
            if (loginRouter != null || tokenIssueAdapter != null){
                NetworkHelper.logVerbose("initHttpUtil", "authInvalidCallback")
                val model: VideoServerModel? = AppContainer.getInstance().getCurrentServer()
                if (model != null) {
                    val activity: Activity? = ResourceUtils.activityStack().currentActivity()
                    // Skips the redirect when the login screen is already on top, so repeated
                    // failures do not open it again.
                    if (activity != null && activity.javaClass != LoginActivity::class.java) {
                        LoginActivity.start(activity, model)
                        ResourceUtils.activityStack().finishAllExcept(LoginActivity::class.java)
                    }
                }
            }
        }
    }

    /**
     * Runs request in the background through the request pipeline: a successful response goes to
     * onSuccess, a failure (or an error code) to onFail; auth failures then reach the login hook.
     */
    @Suppress("UNCHECKED_CAST")
    fun launchRequest(
        request: Any?,
        onFail: FailureCallback,
        onSuccess: Callback3,
        forceRefresh: Boolean
    ) {
        CoroutineLauncher.launch(
            CoroutineScopes.create(kotlinx.coroutines.Dispatchers.IO),
            kotlinx.coroutines.Dispatchers.Main,
            // A request block is a suspend call: a suspend lambda or a request class whose invoke
            // takes the continuation.
            ConnectCoroutine(onFail, onSuccess, forceRefresh, request as suspend () -> Any?),
            2
        )
    }

    /** The same pipeline, used by the player for its own calls. */
    fun launchRequestNoHook(
        request: Any?,
        onFail: FailureCallback,
        onSuccess: Callback3,
        forceRefresh: Boolean
    ) = launchRequest(request, onFail, onSuccess, forceRefresh)

    /** The media server API made at start-up. */
    fun getApiService(): MediaServerApi = NetworkHolder.api

    fun apiService(): MediaServerApi = NetworkHolder.api
}
