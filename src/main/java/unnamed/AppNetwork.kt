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

    fun launchRequest(
        requestResponse: Callback3,
        onFail: FailureCallback,
        onSuccess: Callback3,
        forceRefresh: Boolean
    ) {
        CoroutineLauncher.launch(
            CoroutineScopes.create(BackgroundDispatchers.dispatcher),
            DefaultDispatcher.dispatcher,
            ConnectCoroutine(onFail, onSuccess, forceRefresh, requestResponse, null),
            2
        )
    }

    /**
     * Accessing the lateinit api before assignment throws UninitializedPropertyAccessException.
     */
    fun getApiService(): MediaServerApi {
        return api
    }
}
