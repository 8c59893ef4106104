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
    var deviceInfo: DeviceInfo2? = null
    var tokenInvalid: Boolean = false

    /**
     * Acts only when code is -2 and the caller has not handled it; once tokenInvalid is set it
     * posts an event and skips the login redirect.
     */
    fun handleAuthInvalid(handled: Boolean, code: Int?) {
        if (code == -2 && !handled) {
            if (tokenInvalid) {
                EventBus2.getDefault().post(
                    EventMessage(null, "token_invalid")
                )
                return
            }
            if (loginRouter != null){
                NetworkHelper.logVerbose("initHttpUtil", "authInvalidCallback")
                val model: VideoServerModel? = ServerRepository.getInstance().getCurrentServer()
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
    fun launchRequest(
        request: suspend () -> Any?,
        onFail: FailureCallback,
        onSuccess: Callback3,
        forceRefresh: Boolean
    ) {
        CoroutineLauncher.launch(
            CoroutineScopes.create(BackgroundDispatchers.dispatcher),
            DefaultDispatcher.dispatcher,
            ConnectCoroutine(onFail, onSuccess, forceRefresh, request),
            2
        )
    }

    /** The same pipeline, used by the player for its own calls. */
    fun launchRequestNoHook(
        request: suspend () -> Any?,
        onFail: FailureCallback,
        onSuccess: Callback3,
        forceRefresh: Boolean
    ) = launchRequest(request, onFail, onSuccess, forceRefresh)

    /** The media server API made at start-up. */
    fun getApiService(): MediaServerApi = NetworkHolder.api

    fun apiService(): MediaServerApi = NetworkHolder.api
}
