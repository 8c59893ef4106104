package unnamed

import com.lorviro.tv.bean.VideoServerModel
import com.tencent.mmkv.MMKV

/** Keys and the local store of per-server data (saved server list, access code per server). */
object DeviceIdProvider {
    /** Key of [server]'s remembered access code: by FN ID when it has one, else by its URL. */
    @JvmStatic
    fun serverKey(server: VideoServerModel): String {
        val fnId = server.fnID
        return if (server.isFnLogin && !fnId.isNullOrBlank()) "ACCESS_CODE_FN_$fnId" else "ACCESS_CODE_${server.serverUrl}"
    }

    /** The default key-value store: value first, then key, as everywhere in the app. */
    class LocalStore {
        private val mmkv: MMKV? get() = MMKV.defaultMMKV()

        fun getString(key: String): String? = mmkv?.getString(key, null)

        fun putString(value: String, key: String): Boolean = mmkv?.putString(key, value) != null
    }

    private val store = LocalStore()

    @JvmStatic
    fun localStore(): LocalStore = store
}
