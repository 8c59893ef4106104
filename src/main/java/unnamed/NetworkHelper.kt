/*
 * Static network helpers: query-string building, thin wrappers over Android Log, and mapping of
 * java.util.logging levels to Log priorities. initHttpUtil picks the base URL and converts a
 * non-ASCII host to Punycode. It then configures the streaming client, builds HttpUtil with the
 * interceptors and stores it and the API in StaticObjectProvider. The companion also holds a
 * shared SessionCoordinator slot with a lock object for creating it.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build
import android.util.Log

import com.welririx.libnetwork.network.HttpUtil
import com.welririx.libnetwork.network.StreamingHttpClientFactory
import com.welririx.libnetwork.network.StreamingHttpConfig
import com.lorviro.base.service.HeaderInsertInterceptor

import java.net.IDN
import java.net.URI
import java.net.URL
import java.util.TreeMap
import java.util.logging.Level

import okhttp3.Interceptor

/**
 * Static helpers of the app's network start-up: logging, the server HTTP client (initHttpUtil)
 * and the shared playback-session coordinator slot.
 * The first commit's instance members (library internals R8 merged into this class, over types
 * that exist nowhere here) and its log calls stand in NetworkHelperUnused.kt, kept out of the build.
 */
class NetworkHelper(val variant: Int) {
    companion object {
        /**
         * Volatile, so a coordinator set under the instance lock on one thread is visible to
         * threads that read it without taking the lock.
         */
        @Volatile
        @JvmField
        var sharedInstance: SessionCoordinator? = null

        /** The shared playback-session coordinator; same slot as [sharedInstance]. */
        var coordinator: SessionCoordinator?
            get() = sharedInstance
            set(value) { sharedInstance = value }

        /** Lock for creating [coordinator] once. */
        @JvmField
        val instance = Any()

        @JvmField
        val DEFAULT_INSTANCE = NetworkHelper(0)

        @JvmField
        val WITH_ONE = NetworkHelper(1)

        @JvmField
        val WITH_THREE = NetworkHelper(3)

        @JvmField
        val WITH_FOUR = NetworkHelper(4)

        @JvmField
        val WITH_SIX = NetworkHelper(6)

        @JvmField
        val WITH_EIGHT = NetworkHelper(8)

        @JvmField
        val WITH_NINE = NetworkHelper(9)

        @JvmField
        val WITH_TEN = NetworkHelper(10)

        @JvmField
        val WITH_ELEVEN = NetworkHelper(11)

        /**
         * TreeMap sorts the keys, so {b=2, a=1} yields "url?a=1&b=2" whatever the map's order.
         * Keys and values are joined as given. A null map returns startUrl unchanged, and an empty
         * map yields startUrl followed by a bare "?".
         */
        @JvmStatic
        fun buildUrl(startUrl: String, body: Map<String, String>?): String {
            val formattedQueryParams = body?.let {
                TreeMap(it).entries.joinToString("&") { e -> "${e.key}=${e.value}" }
            }
            return if (formattedQueryParams == null) startUrl else "$startUrl?$formattedQueryParams"
        }

        @JvmStatic
        fun logDebug(tag: String?, message: String) {
            Log.d(tag, message)
        }

        /** Same as [logDebug]. */
        @JvmStatic
        fun debug(tag: String?, message: String) = logDebug(tag, message)

        @JvmStatic
        fun warn(tag: String?, message: String) {
            Log.w(tag, message)
        }

        /** The media server API made by [initHttpUtil]. */
        @JvmStatic
        fun getApiService(): MediaServerApi = NetworkHolder.api

        @JvmStatic
        fun logWarningInit(tag: String?, message: String) {
            // nothing is written at this level
        }

        @JvmStatic
        fun logVerbose(tag: String?, message: String) {
            // nothing is written at this level
        }

        @JvmStatic
        fun initHttpUtil(
            context: Context,
            isTempService: Boolean,
            isDDNS: Boolean,
            trustHost: Boolean,
        ): Boolean {
            StaticObjectProvider.state
            // When isTempService is true, ApiConfig.tempServiceUrl must be non-null. Otherwise the
            // !! throws NullPointerException, which is outside both try blocks and escapes this
            // method.
            StaticObjectProvider.isTempService = isTempService

            // 根据是否为临时服务选择基础 URL
            var baseUrl: String = if (isTempService) ApiConfig.tempServiceUrl!! else ApiConfig.serverUrl

            // 标准化 URL（处理 IDN 编码）
            try {
                // If URI or URL parsing fails, the exception is swallowed and baseUrl stays
                // exactly as configured.
                val uri = URI(baseUrl)
                val scheme = uri.scheme ?: ""
                // 非 ASCII 主机名时 URI 不解析主机与端口，改由 URL 解析
                val fallback = if (uri.host == null) URL(baseUrl) else null
                val host = uri.host ?: fallback?.host

                if (host != null) {
                    // The port comes from URL only when URI could not find the host; both report
                    // -1 for a missing port, which yields no ":port" part.
                    val portNum = fallback?.port ?: uri.port
                    val port = if (portNum != -1) ":$portNum" else ""
                    // Only scheme, host, port, raw path and raw query are kept, so user info and
                    // any fragment are dropped from the rebuilt URL.
                    val path = uri.rawPath ?: ""
                    val query = if (uri.rawQuery != null) "?${uri.rawQuery}" else ""

                    // 将国际化域名转换为 Punycode
                    baseUrl = scheme + "://" + IDN.toASCII(host) + port + path + query
                }
            } catch (e: Exception) {
            }

            logWarningInit("initHttpUtil", "url=$baseUrl, isTempService=$isTempService")

            // Any exception turns into false. StaticObjectProvider.httpUtil may already be
            // replaced if the failure happens while creating the API.
            return try {
                // 创建请求配置
                val httpConfig = HttpUtil.HttpConfig(
                    baseUrl,
                    isTrustHost = trustHost || isTempService,
                    appId = "APP_ID_PLACEHOLDER",
                    isDDNS = isDDNS
                )

                // 配置流媒体客户端
                StreamingHttpClientFactory.configure(
                    context,
                    StreamingHttpConfig(httpConfig.baseUrl, httpConfig.isTrustHost, httpConfig.isDDNS)
                )

                // 初始化 HTTP 客户端
                val httpUtil = HttpUtil()
                val apiInterceptor = ApiInterceptor()
                var packageInfo: PackageInfo? = null
                // If the package lookup fails, versionCode stays null and the header interceptor
                // gets a null version string.
                try {
                    val packageManager = context.packageManager
                    packageInfo = packageManager.getPackageInfo(context.packageName, 0)
                } catch (e: Exception) {
                }
                val versionCode: Long? = if (packageInfo == null) {
                    null
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    packageInfo.longVersionCode
                } else {
                    packageInfo.versionCode.toLong()
                }
                val headerInterceptor = HeaderInsertInterceptor(isTempService, versionCode?.toString())
                // The API and header interceptors come first, followed by any extra interceptors
                // from StaticObjectProvider.
                httpUtil.init(
                    context,
                    httpConfig,
                    arrayOf<Interceptor>(apiInterceptor, headerInterceptor) + StaticObjectProvider.extraInterceptors,
                    false
                )

                // 保存到静态变量
                StaticObjectProvider.httpUtil = httpUtil

                httpUtil.setTIMEOUT(20000L) // 设置 20 秒超时

                // 创建 API 实例
                StaticObjectProvider.api = StaticObjectProvider.httpUtil.create(MediaServerApi::class.java)

                // Reached only after the client, timeout and API have all been set.
                true
            } catch (e: Exception) {
                logWarningInit("initHttpUtil", "error=" + e.message)
                false
            }
        }

        @JvmStatic
        fun initHttpUtilDefault(context: Context, mask: Int, isTempService: Boolean) {
            // Mask bit 2 forces a non-temporary service, and mask bit 8 turns host trust off; DDNS
            // is always false. For example, mask 10 gives temp false and trust false, while mask 0
            // keeps the given isTempService and trusts the host.
            initHttpUtil(context, if ((mask and 2) != 0) false else isTempService, false, (mask and 8) == 0)
        }

        @JvmStatic
        fun toAndroidLogPriority(logLevel: Level): Int {
            // Thresholds follow the standard Level values. For example, CONFIG (700) lies between
            // FINE (500) and INFO (800), so it maps to DEBUG. ALL, the lowest value, maps to
            // VERBOSE, and OFF, the highest, maps to ERROR.
            val value = logLevel.intValue()
            when {
                value < Level.FINE.intValue() -> {
                    // FINER, FINEST
                    return Log.VERBOSE
                }

                value < Level.INFO.intValue() -> {
                    // FINE, CONFIG
                    return Log.DEBUG
                }

                value < Level.WARNING.intValue() -> {
                    // INFO
                    return Log.INFO
                }

                value < Level.SEVERE.intValue() -> {
                    // WARNING
                    return Log.WARN
                }

                else -> {
                    // SEVERE
                    return Log.ERROR
                }
            }
        }
    }
}
