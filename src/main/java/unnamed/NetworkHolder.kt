package unnamed

import com.welririx.libnetwork.network.HttpUtil

/**
 * Process-wide network holders, filled once by MyApplication: the configured HttpUtil and the
 * media server API created from it.
 */
object NetworkHolder {
    @JvmStatic
    lateinit var httpUtil: HttpUtil

    @JvmStatic
    lateinit var api: MediaServerApi
}
