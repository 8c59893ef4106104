/*
 * Reads and writes the default MMKV instance; when it is null, getters return null and writes do
 * nothing.
 */
package unnamed

import com.tencent.mmkv.MMKV

class MmkvPreferences {
    val mmkv: MMKV? = MMKV.defaultMMKV()

    /**
     * A missing boolean key reads as true.
     */
    fun getBoolean(key: String): Boolean? = mmkv?.getBoolean(key, true)

    fun getString(key: String): String? = mmkv?.getString(key, "")

    fun putValue(value: Any, key: String): Boolean {
        when (value) {
            is Int -> mmkv?.putInt(key, value)
            is Float -> mmkv?.putFloat(key, value)
            is Long -> mmkv?.putLong(key, value)
            is String -> mmkv?.putString(key, value)
            is Boolean -> mmkv?.putBoolean(key, value)
            else -> return false
        }
        // Reports true for any supported type, even when mmkv is null and nothing was written.
        return true
    }

    companion object {
        val lazyInstance by lazy { MmkvPreferences() }
    }
}
