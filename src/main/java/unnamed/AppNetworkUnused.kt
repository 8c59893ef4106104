/*
 * The first commit's versions of members of AppNetwork that the build does not hold as they were
 * (launchRequest, getApiService), kept out of the build (see the README): the built AppNetwork has
 * its own getApiService; they need names that exist nowhere here, or that the tree's classes lack
 * or hide: BackgroundDispatchers, DefaultDispatcher. It keeps the class's first-commit name.
 */
package unnamed

import android.app.Activity
import com.welririx.libnetwork.network.HttpUtil
import com.lorviro.tv.bean.VideoServerModel
import com.lorviro.tv.modules.login.LoginActivity

object AppNetwork {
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
