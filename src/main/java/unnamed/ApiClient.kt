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
        // The service is created only after init, from the same HttpUtil.
        api = httpUtil.create(ApiService::class.java)
        coroutineScope = CoroutineLauncher.createScope()
    }
}
