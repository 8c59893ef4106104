package unnamed

import android.os.Bundle

import com.welririx.tools.ParcelableAnyMap
import com.tencent.mmkv.MMKV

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
        if (values != null) {
            configMap.putAll(values)
        }
        configHash = mmkv.decodeString(hashKey, "").toString()
    }



    /**
     * Sends the current hash and app version. Response values are merged over the cached ones, and
     * failures are ignored.
     */
    fun reportAppInfo() {
        val ctx = AppGlobals.appContext
        // Stays "unknown" when the lookup throws or versionName is null.
        var version = "unknown"
        try {
            val v = ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionName
            if (v != null) { version = v }
        } catch (e: Exception) {
            // version stays "unknown"
        }

        val params = linkedMapOf(
            "hash" to configHash,
            "app_version" to version,
            "mod" to AppGlobals.modName,
            "keys" to ""
        )
        ApiClient.get().http(params, { }, { values ->
            if (values != null) {
                configMap.putAll(values)
            }
        })
    }
}
