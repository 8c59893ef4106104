/*
 * Shared helpers over a key-value store, network requests and screen launching. As cache listener,
 * an instance reads and writes the store from DeviceIdCache.kvStore() under a key built from the
 * API path and its parameters, answering through callbacks. The companion adds preset instances, a
 * fixed bitrate table, genre and media-state fetches that give NetworkClient a request plus
 * failure and success callbacks, and an HTTPS URL builder.
 */
package unnamed

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.welririx.libnetwork.network.cache.DataUpdateListener
import com.tencent.mmkv.MMKV
import com.lorviro.base.entity.list.MediaGenresModel
import com.lorviro.base.utils.GsonUtils
import com.lorviro.tv.bean.VideoServerModel
import com.lorviro.tv.modules.server.connectDevice.ConnectDeviceActivity

// The first commit's instance members (library internals over R8-named types that exist nowhere
// here) stand in CommonHelperUnused.kt, kept out of the build.
class CommonHelper(
    @JvmField val mode: Int
) : DataUpdateListener {

    /**
     * Only api and jsonObject form the key; headIsGuest, cacheName and str are ignored, so calls
     * differing only in them share one entry. The callback runs before this method returns.
     */
    override fun readCache(
        api: String,
        jsonObject: Map<String, Any?>?,
        headIsGuest: Boolean,
        cacheName: String,
        str: String?,
        callback: (String?) -> Unit
    ) {
        callback.invoke(DeviceIdCache.kvStore().getString(UrlPathUtils.cacheKey(api, jsonObject)))
    }

    /**
     * The key is built the same way as in readCache, so a later read finds this entry; the
     * callback gets the Boolean that put returns.
     */
    override fun writeCache(
        api: String,
        jsonObject: Map<String, Any?>?,
        headIsGuest: Boolean,
        jsonString: String,
        cacheName: String,
        str: String?,
        callback: (Boolean) -> Unit
    ) {
        callback.invoke(DeviceIdCache.kvStore().put(jsonString, UrlPathUtils.cacheKey(api, jsonObject)))
    }

    companion object {
        /** Marker of a lazy value that is not computed yet (compared by identity). */
        @JvmField
        val textInstance: Any = Any()

        /** Context key of a coroutine's job. */
        @JvmField
        val bitmapInstance: kotlin.coroutines.CoroutineContext.Key<kotlinx.coroutines.Job> = kotlinx.coroutines.Job

        @JvmField
        val INSTANCE_0 = CommonHelper(0)
        @JvmField
        val INSTANCE_5_SECONDARY = CommonHelper(5)
        @JvmField
        val INSTANCE_6 = CommonHelper(6)
        @JvmField
        val INSTANCE_2 = CommonHelper(2)
        @JvmField
        val INSTANCE_8 = CommonHelper(8)
        @JvmField
        val INSTANCE_9 = CommonHelper(9)
        @JvmField
        val INSTANCE_10 = CommonHelper(10)
        @JvmField
        val INSTANCE_3 = CommonHelper(3)
        @JvmField
        val INSTANCE_5 = CommonHelper(5)

        /**
         * Unlisted codes, such as 13 or 19, throw IllegalArgumentException without a message.
         * Codes 6 and 18 share 768000, and codes 8 and 30 share 2250000.
         */
        @JvmStatic
        fun bitrateFor(encoding: Int): Int {
            return when (encoding) {
                5 -> 80000
                6 -> 768000
                7 -> 192000
                8 -> 2250000
                9 -> 40000
                10 -> 100000
                11 -> 16000
                12 -> 7000
                14 -> 3062500
                15 -> 8000
                16 -> 256000
                17 -> 336000
                18 -> 768000
                20 -> 63750
                30 -> 2250000
                else -> throw IllegalArgumentException()
            }
        }

        // bit 0 of flags allows serving cached genres, bit 1 drops the callback
        @JvmStatic
        fun loadGenres(callback: ((Any?) -> Any?)?, flags: Int) {
            // Example: flags 1 with a non-empty cache passes the parsed list to the callback and
            // returns. Flags 0 always goes to the network. Flags 3 reads the cache but notifies
            // nobody.
            val refresh = (flags and 1) == 0
            var av: ((Any?) -> Any?)? = callback
            if ((flags and 2) != 0) {
                av = null
            }
            // The key fixes the locale to zh-CN, as does the request below; null and empty values
            // both count as missing.
            val cached: String? = KvStore().getString("genres_data_" + "zh-CN")
            if (cached != null && cached != "" && !refresh) {
                av?.invoke(GsonUtils.parseList(MediaGenresModel::class.java, cached))
                return
            }
            val onFail = ResultFailCallback(av, 4)
            val onSuccess = SuccessCallback("zh-CN", av, 1)
            // Both result callbacks are handed av, which may be null.
            NetworkClient.request(FnIdRequest("zh-CN", null, 13), onFail, onSuccess, false)
        }

        @JvmStatic
        fun launchConnectDevice(context: Context, resultLauncher: ActivityResultLauncher<Intent>, model: VideoServerModel, isNewServer: Boolean, pathAccessCode: String?) {
            // The screen's result comes back through the callback registered with resultLauncher,
            // not through this method; a null pathAccessCode becomes a null extra.
            val intent = Intent(context, ConnectDeviceActivity::class.java)
            intent.putExtra("SERVER", model)
            intent.putExtra("IS_NEW_SERVER", isNewServer)
            intent.putExtra("PATH_ACCESS_CODE", pathAccessCode)
            resultLauncher.launch(intent)
        }

        @JvmStatic
        fun removeCacheValue(key: String) {
            val store = DeviceIdCache.kvStore()
            val mmkv: MMKV? = store.store
            mmkv?.removeValueForKey(key)
        }

        @JvmStatic
        fun fetchDetailByGuid(guid: String, isLoggedIn: Boolean, callback: ((Any?) -> Any?)?) {
            // Same as fetchListByGuid except for the three constants passed; the request's second
            // argument is the inverse of isLoggedIn. Wrapping the nullable callback gives
            // MediaStateCallback a function that does nothing when callback is null.
            val onFail = ErrorCallback(6)
            val onSuccess = MediaStateCallback(isLoggedIn, guid, { callback?.invoke(it) }, 1)
            NetworkClient.request(GuidStateRequest(guid, !isLoggedIn, null, 0), onFail, onSuccess, false)
        }

        @JvmStatic
        fun fetchListByGuid(guid: String, isLoggedIn: Boolean, callback: ((Any?) -> Any?)?) {
            val onFail = ErrorCallback(5)
            val onSuccess = MediaStateCallback(isLoggedIn, guid, { callback?.invoke(it) }, 0)
            NetworkClient.request(GuidStateRequest(guid, !isLoggedIn, null, 1), onFail, onSuccess, false)
        }

        @JvmStatic
        fun buildUrl(
            subdomain: String = "",
            path: String = "",
            // The maker's domain is not part of the app: the host of the cloud setting (ConfigPaths).
            domain: String = ConfigPaths.base.substringAfter("://")
        ): String {
            val sb = StringBuilder("https://")
            if (subdomain.length > 0) {
                sb.append(subdomain)
                sb.append(".")
            }
            sb.append(domain)
            if (path.length > 0) {
                if (!path.startsWith("/", false)) {
                    sb.append("/")
                }
                sb.append(path)
            }
            val string: String = sb.toString()
            return string
        }
    }
}
