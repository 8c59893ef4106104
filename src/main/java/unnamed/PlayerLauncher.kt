package unnamed

import android.content.Context
import android.os.Handler
import com.lorviro.base.utils.GsonUtils
import com.welririx.libnetwork.network.cache.DataUpdateListener
import java.security.MessageDigest
import kotlin.coroutines.Continuation

/**
 * Merged helper chosen by [type]:
 * 12 the logcat log adapter (over a [LogcatStrategy]),
 * 24 the file log strategy (hands each line to a [FileLogHandler] thread),
 * 17 the HTTP cache store of the network library (JSON kept in MMKV under a key made from the
 * API path and its parameters).
 * [launch] opens the player for an item.
 */
class PlayerLauncher(private val type: Int, private val target: Any? = null) : LogAdapter, DataUpdateListener {

    override fun log(priority: Int, tag: String?, message: String) {
        when (type) {
            12 -> (target as LogcatStrategy).log(priority, tag, message)
            24 -> {
                val handler = target as Handler
                handler.sendMessage(handler.obtainMessage(priority, (tag ?: "") + ": " + message))
            }
        }
    }

    override fun readCache(
        api: String, params: Map<String, Any?>?, isUserData: Boolean, cacheName: String, tag: String?,
        callback: (String?) -> Unit,
    ) {
        callback(KeyValueStore().getString(cacheKey(api, params, isUserData, cacheName)))
    }

    override fun writeCache(
        api: String, params: Map<String, Any?>?, isUserData: Boolean, jsonString: String, cacheName: String, tag: String?,
        callback: (Boolean) -> Unit,
    ) {
        callback(KeyValueStore().putValue(jsonString, cacheKey(api, params, isUserData, cacheName)))
    }

    /** Nothing to run for this helper; completes at once. */
    fun execute(continuation: Continuation<*>): Any? = Unit

    companion object {
        /** Opens the player for [guid]; the other arguments are optional extras. */
        @JvmStatic
        fun launch(context: Context, guid: String?, media: Any?, position: Any?, source: Any?) {
            PageNavigator.openPlayer(context, guid, media, position, source)
        }

        /** The store key of a cached response: user data also depends on the signed-in user. */
        private fun cacheKey(api: String, params: Map<String, Any?>?, isUserData: Boolean, cacheName: String): String {
            val user = if (isUserData) LoginManager.instance.getLoginUser()?.guid.orEmpty() else ""
            val text = api + "|" + cacheName + "|" + user + "|" + GsonUtils.toJson(params?.toSortedMap() ?: emptyMap<String, Any?>())
            val digest = MessageDigest.getInstance("MD5").digest(text.toByteArray())
            return "http_cache_" + digest.joinToString("") { "%02x".format(it) }
        }
    }
}
