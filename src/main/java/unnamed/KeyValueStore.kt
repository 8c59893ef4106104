package unnamed

import com.tencent.mmkv.MMKV

/** Reads and writes the default MMKV store; when it is missing, reads give null and writes nothing. */
class KeyValueStore {
    val mmkv: MMKV? = MMKV.defaultMMKV()

    /** A missing boolean key reads as true. */
    fun getBoolean(key: String): Boolean? = mmkv?.getBoolean(key, true)

    fun getString(key: String): String? = mmkv?.getString(key, "")

    fun getStringSet(key: String): Set<String>? = mmkv?.getStringSet(key, emptySet())

    /** Stores [value] under [key]; returns false for a type the store cannot hold. */
    @Suppress("UNCHECKED_CAST")
    fun putValue(value: Any, key: String): Boolean {
        when (value) {
            is Int -> mmkv?.putInt(key, value)
            is Float -> mmkv?.putFloat(key, value)
            is Long -> mmkv?.putLong(key, value)
            is String -> mmkv?.putString(key, value)
            is Boolean -> mmkv?.putBoolean(key, value)
            is Set<*> -> mmkv?.putStringSet(key, value.map { it.toString() }.toSet())
            else -> return false
        }
        return true
    }
}
