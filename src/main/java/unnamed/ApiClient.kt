/*
 * Sets up the network stack once per ApiClient: the init block configures an HttpUtil with the app
 * context and a base URL from AppGlobals.channel, builds ApiService from it and creates a
 * coroutine scope. The companion holds a nullable instance field and forwards request calls to
 * NetworkClient.request.
 */
package unnamed

import com.welririx.libnetwork.network.HttpUtil
import kotlinx.coroutines.CoroutineScope

class ApiClient  {

    /**
     * 全局实例
     */
    companion object {
        @JvmField
        var INSTANCE : ApiClient? = null

        /** Runs a request block with its failure and success callbacks, as NetworkClient.request does. */
        @JvmStatic
        fun request(block: Any?, onFail: Any?, onSuccess: Any?, showProgress: Boolean) =
            NetworkClient.request(block, onFail, onSuccess, showProgress)
    }

    val httpUtil: HttpUtil
    val api: ApiService
    val coroutineScope: CoroutineScope
    init {
        httpUtil = HttpUtil()
        //  初始化HttpUtil
        httpUtil.init(AppGlobals.appContext, HttpUtil.HttpConfig(
            baseUrl = AppGlobals.channel,
            appKey = "YOUR_APP_KEY"))
        // Runs after init, which has already passed the base URL and key to httpUtil.
        api = httpUtil.create(ApiService::class.java)
        coroutineScope = CoroutineLauncher.createScope()
    }
}
