package unnamed

import com.welririx.libnetwork.network.HttpUtil
import okhttp3.Interceptor

/**
 * The server client made by NetworkHelper.initHttpUtil. It is the same client as
 * [AppNetwork.httpUtil] / [AppNetwork.api]; the API is also put in [NetworkHolder.api], which the
 * app's request code reads, so every server call goes to the server connected last.
 */
object StaticObjectProvider {
    /** Lock object read before the client is replaced. */
    @JvmStatic
    val state: Any
        get() = this

    /** True while the client points at a cast sender's server rather than the saved one. */
    @JvmStatic
    @Volatile
    var isTempService: Boolean = false

    /** Interceptors added at start-up (MyApplication puts them in [AppNetwork.interceptors]). */
    @JvmStatic
    val extraInterceptors: Array<Interceptor>
        get() = AppNetwork.interceptors.toTypedArray()

    @JvmStatic
    var httpUtil: HttpUtil
        get() = AppNetwork.httpUtil ?: NetworkHolder.httpUtil
        set(value) {
            AppNetwork.httpUtil = value
        }

    @JvmStatic
    var api: MediaServerApi
        get() = AppNetwork.api
        set(value) {
            AppNetwork.api = value
            NetworkHolder.api = value
        }
}
