/*
 * Holds a remote configuration map restored from MMKV at construction and reports the parameters
 * needed to sync it. The init block reads the stored map and hash, then decides through HashPolicy
 * whether the hash is sent. reportConfigParams builds the request and launches it on
 * ServerRepository's scope, with ConfigSyncCallback receiving the result.
 */
package unnamed

import android.os.Bundle
import com.welririx.tools.ParcelableAnyMap
import com.tencent.mmkv.MMKV
import java.util.Timer
import java.util.WeakHashMap
import java.util.concurrent.locks.ReentrantLock

class RemoteConfig {
    init {
        Bundle()
    }

    var refreshTimer: Timer? = null
    @Volatile var configCache: Map<String, Any?> = emptyMap()

    /** The current config values. */
    val values: Map<String, Any?> get() = configCache
    @Volatile var cachedHash = ""
    val lock = ReentrantLock()
    val listeners = WeakHashMap<Any, Any?>()

    val storage = MMKV.defaultMMKV()
    val removeConfigValueKey = "k_TRN_REMOVE_CONFIG_VALUE"
    val configHashKey = "k_TRN_REMOVE_CONFIG_HASH_VALUE"
    val snapshotFormatKey = "k_TRN_REMOTE_CONFIG_SNAPSHOT_FORMAT"
    val hashPolicy: HashPolicy

    /**
     * This block must follow storage and the key fields, because Kotlin initializes properties and
     * init blocks in declaration order.
     */
    init {
        val storedConfig = storage.decodeParcelable(
            removeConfigValueKey,
            ParcelableAnyMap::class.java
        )?.k
        // When no snapshot is stored, the cache starts empty.
        val initialConfig = (storedConfig?.toMap() ?: emptyMap())
        configCache = initialConfig
        cachedHash = storage.decodeString(configHashKey, "").toString()
        // The cached hash is only sent when a stored snapshot in a known format exists.
        val snapshotFormat = storedConfig != null && storage.decodeInt(snapshotFormatKey, 0) >= 1
        hashPolicy = HashPolicy().apply {
            includeHash = snapshotFormat
        }
    }

    fun reportConfigParams() {
        val i = Pair(
            "hash",
            if (hashPolicy.includeHash) cachedHash else ""
        )
        val context = AppConfig.mAppContext
        // Stays unknown when the package lookup throws or returns no versionName.
        var appVersion = "unknown"
        try {
            val versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName
            if (versionName != null) {
                appVersion = versionName
            }
        } catch (e: Exception) {
        }
        val c = Pair("app_version", appVersion)
        val n = Pair("mod", AppConfig.mod)
        val k = Pair("keys", "")

        // linkedMapOf keeps the order hash, app_version, mod, keys.
        val params = linkedMapOf(i, c, n, k)
        // Creates the shared repository on first use.
        if (ServerRepository.mInstance == null) ServerRepository.mInstance = ServerRepository()
        val repository = ServerRepository.mInstance
        val p = ErrorCallback(22)
        val callback = ConfigSyncCallback(this, 0)
        CoroutineLauncher.launch(repository!!.scope, null, Transfer(repository, params, p, callback, null, 4), 3)
    }

    companion object {
        val lazyConfig = lazy(StrategyFactory(5))
    }
}
