/*
 * Keeps a shared config map and its hash, restored from the default MMKV store when the object is
 * built, and syncs them with a remote config endpoint. The single instance comes from
 * lazyInstance. Init fills configMap and configHash before any caller can read them.
 * reportAppInfo, also reached through refresh, sends the current hash with the app version and mod
 * name on a background thread. It then hands the response's data map to LambdaDispatcher2 kind 22
 * together with this store. The aliases lock, delegates, refreshTimer and configValues expose the
 * same fields under other names.
 */
package unnamed

import android.os.Bundle

import com.welririx.tools.ParcelableAnyMap
import com.tencent.mmkv.MMKV
import com.lorviro.base.utils.GsonUtils
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

import java.util.LinkedHashMap
import java.util.Timer
import java.util.WeakHashMap
import java.util.concurrent.locks.ReentrantLock

class ConfigStore {
    var timer : Timer? = null

    val mmkv: MMKV
    val valueKey: String
    val hashKey: String

    var configHash = ""

    val configMap = LinkedHashMap<String, Any?>()
    val writeLock = ReentrantLock()
    val listeners = WeakHashMap<Any, Any?>()

    /** Names the start-up code uses for the same members. */
    val lock: ReentrantLock get() = writeLock
    val delegates: WeakHashMap<Any, Any?> get() = listeners
    var refreshTimer: Timer?
        get() = timer
        set(value) { timer = value }

    fun refresh() = reportAppInfo()

    val configValues: LinkedHashMap<String, Any?> get() = configMap

    companion object {
        val lazyInstance by lazy { ConfigStore() }
    }

    init {
        Bundle()
        mmkv = MMKV.defaultMMKV()
        valueKey = "k_TRN_REMOVE_CONFIG_VALUE"
        hashKey = "k_TRN_REMOVE_CONFIG_HASH_VALUE"

        // Restore the cached config and its hash
        val values = mmkv.decodeParcelable(valueKey, ParcelableAnyMap::class.java)?.map
        // With nothing stored, the map simply stays empty.
        if (values != null) {
            configMap.putAll(values)
        }
        configHash = mmkv.decodeString(hashKey, "").toString()
    }



    fun reportAppInfo() {
        val ctx = AppGlobals.appContext
        // Falls back to "unknown" when the package lookup throws or reports no version name.
        var version = "unknown"
        try {
            val v = ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionName
            if (v != null) { version = v }
        } catch (e: Exception) {
            // version stays "unknown"
        }

        // Built on the calling thread, so the hash sent is the one current when reportAppInfo is
        // called, even though the request runs later.
        val params = linkedMapOf(
            "hash" to configHash,
            "app_version" to version,
            "mod" to AppGlobals.modName,
            "keys" to ""
        )
        // The cloud config service answers {"code":0,"data":{"hash":..,"hasDiff":..,"kv":{..}}};
        // the data is applied like any config update (see LambdaDispatcher2 kind 22).
        Thread {
            try {
                val body = GsonUtils.toJson(params).toRequestBody("application/json".toMediaType())
                val request = Request.Builder().url(ConfigPaths.resolve("cnf", 6, null, null)).post(body).build()
                val text = OkHttpClient().newCall(request).execute().use { it.body?.string() }
                val response = GsonUtils.fromJsonToMap(text)
                // A missing or non-map data field skips the dispatch, so this call changes
                // nothing.
                val data = response?.get("data") as? Map<*, *>
                if (data != null) LambdaDispatcher2(22, this).invoke(data)
            } catch (e: Exception) {
                // Network, parsing and dispatch failures are only logged, and nothing retries
                // here.
                AppLogger.error("ConfigStore", "config sync failed: ${e.message}")
            }
        }.start()
    }
}
