/*
 * Wraps MMKV's default instance: put dispatches on the value's runtime type to the matching typed
 * MMKV writer, and getString reads strings back. When defaultMMKV() gives null, writes are skipped
 * and getString returns null.
 */
package unnamed

import com.tencent.mmkv.MMKV

class KvStore {
    companion object {

        @JvmField
        val LOCK: Any = AppUtils.createLazy(LazyMode.SYNCHRONIZED, DependencyProvider(23))
    }

    @JvmField
    val store: MMKV? = MMKV.defaultMMKV()


    /**
     * Takes the value before the key; any type other than Int, Float, Long, String or Boolean,
     * such as Double, returns false without writing.
     */
    fun put(value: Any, key: String): Boolean {
        if (value is Int) {
            val mmkv = this.store

            if (mmkv != null) {
                mmkv.putInt(key, value)
            }
        } else if (value is Float) {

            val mmkv = this.store

            if (mmkv != null) {
                mmkv.putFloat(key, value)
            }
        } else if (value is Long) {
            val mmkv = this.store

            if (mmkv != null) {
                mmkv.putLong(key, value)
            }
        } else if (value is String) {

            val mmkv = this.store
            if (mmkv != null) {

                mmkv.putString(key, value)
            }
        } else {
            // Only Int, Float, Long, String and Boolean values can be stored
            if (value !is Boolean) {
                return false
            }

            val mmkv = this.store
            if (mmkv != null) {

                mmkv.putBoolean(key, value)
            }
        }
        return true
    }

    fun putString(value: String, key: String): Boolean = put(value, key)

    fun getString(key: String): String? {

        val mmkv = this.store
        if (mmkv != null) {
            // A missing key yields "" here, so null only means there is no store.
            return mmkv.getString(key, "")
        }
        return null
    }
}
