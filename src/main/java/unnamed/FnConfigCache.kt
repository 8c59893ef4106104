/*
 * Process-wide singleton that loads three JSON values from a KvStore into public mutable fields
 * when it is first used: a FnSettingConfig, a map of FnConnectAddressListModel keyed by string,
 * and an optional LocalVisitDomainModel. getValidConnectAddress reads only the in-memory map and
 * returns an entry only while its requestTime is under five minutes old.
 */
package unnamed

import com.lorviro.base.entity.config.FnConnectAddressListModel
import com.lorviro.base.utils.GsonUtils
import com.lorviro.tv.bean.FnSettingConfig
import com.lorviro.tv.bean.LocalVisitDomainModel
import com.lorviro.tv.utils.login.storage.FnSettingStorageMapType

object FnConfigCache {
    @JvmField
    val storage = KvStore()

    @JvmField
    var fnSettingConfig = FnSettingConfig()

    @JvmField
    val connectAddressCache = LinkedHashMap<String, FnConnectAddressListModel>()

    @JvmField
    var visitDomainModel: LocalVisitDomainModel? = null

    /**
     * Each of the three keys is read and parsed on its own, so a bad value under one key does not
     * stop the others from loading.
     */
    init {
        // Malformed cached values are ignored and the defaults are kept
        val fnSettingStr = storage.getString("FN_SETTING_KEY")
        // Only null is skipped for this key, unlike the other two. When parsing yields null,
        // fnSettingConfig is reset to a fresh FnSettingConfig rather than keeping its current
        // value.
        if (fnSettingStr != null) {
            try {
                var parsed: Any? = null
                try {
                    parsed = GsonUtils.fromJson2(
                        fnSettingStr, FnSettingConfig::class.java
                    )
                } catch (e: Exception) {
                }
                // A parsed value of another class makes this cast throw, and the outer catch
                // absorbs it.
                val config = parsed as FnSettingConfig?
                fnSettingConfig = config ?: FnSettingConfig()
            } catch (e: Exception) {
            }
        }

        val cacheMapStr = storage.getString("FN_CONFIG_KEY")
        if (!cacheMapStr.isNullOrEmpty()) {
            try {
                val type = FnSettingStorageMapType().type
                var parsed: Any? = null
                try {
                    parsed = GsonUtils.fromJsonWithType(cacheMapStr, type)
                } catch (e: Exception) {
                }
                // The cast is unchecked, so map entries are not verified as
                // FnConnectAddressListModel until they are read.
                @Suppress("UNCHECKED_CAST")
                val map = parsed as Map<String, FnConnectAddressListModel>?
                if (map != null) {
                    // The cache is replaced, not merged. It stays empty when parsing fails.
                    connectAddressCache.clear()
                    connectAddressCache.putAll(map)
                }
            } catch (e: Exception) {
            }
        }

        val visitDomainStr = storage.getString("FN_VISIT_DOMAIN_KEY")
        if (!visitDomainStr.isNullOrEmpty()) {
            try {
                var parsed: Any? = null
                try {
                    parsed = GsonUtils.fromJson2(
                        visitDomainStr, LocalVisitDomainModel::class.java
                    )
                } catch (e: Exception) {
                }
                val model = parsed as LocalVisitDomainModel?
                if (model != null) {
                    visitDomainModel = model
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Example: requestTime 1,000,000 and now 1,200,000 give an age of 200,000 ms, which is under
     * the 300,000 ms limit, so the entry is returned. At now 1,300,000 the age equals the limit
     * and null is returned.
     */
    @JvmStatic
    fun getValidConnectAddress(fnId: String): FnConnectAddressListModel? {
        if (connectAddressCache.containsKey(fnId)) {
            val last = connectAddressCache[fnId]
            // A null requestTime counts as 0, so the age becomes the whole clock value and the
            // entry is treated as stale.
            val lastTime = last?.requestTime?.toLong() ?: 0L
            if (last != null && (System.currentTimeMillis() - lastTime) < 5 * 60 * 1000) {
                return last
            }
        }
        return null
    }
}
