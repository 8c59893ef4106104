/*
 * Holds a remote configuration map restored from MMKV at construction and reports the parameters
 * needed to sync it. The init block reads the stored map and hash, then decides through HashPolicy
 * whether the hash is sent. reportConfigParams builds the request and launches it on
 * ServerRepository's scope, with ConfigSyncCallback receiving the result.
 *
 * reportConfigParams stands in the kept-out RemoteConfigUnused.kt: ServerRepository and its
 * Transfer block exist nowhere here (the splash refreshes the config through ConfigStore).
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

    /** The current config values: those of ConfigStore, which the splash refreshes from cnf. */
    val values: Map<String, Any?> get() = ConfigStore.lazyInstance.configValues
    @Volatile var cachedHash = ""
    val lock = ReentrantLock()
    val listeners = WeakHashMap<ConfigListener, Any?>()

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
        )?.map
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

    companion object {
        val lazyConfig = lazy { RemoteConfig() }
    }
}
