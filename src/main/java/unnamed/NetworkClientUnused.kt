/*
 * The first commit's versions of members of NetworkClient that the build does not hold as they
 * were (getApi, requestWithCallbacks), kept out of the build (see the README): the built
 * NetworkClient has its own getApi; they need names that exist nowhere here, or that the tree's
 * classes lack or hide: RequestCoroutine. It keeps the class's first-commit name.
 */
package unnamed

import com.welririx.libnetwork.network.HttpUtil
import com.lorviro.tv.modules.login.LoginActivity

object NetworkClient {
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
}
