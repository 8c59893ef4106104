package unnamed

import com.lorviro.tv.bean.VideoServerModel

/**
 * Shared key-value stores and the device id cached for this process; also builds the identity
 * under which a server's access code is remembered.
 */
object DeviceIdCache {
    /** The device id once read or generated; empty until then. */
    @JvmStatic
    var cachedId: String = ""

    private val preferences by lazy { MmkvPreferences() }
    private val store by lazy { KvStore() }

    @JvmStatic
    fun instance(): MmkvPreferences = preferences

    @JvmStatic
    fun kvStore(): KvStore = store

    @JvmStatic
    fun getKvStore(): KvStore = store

    /** Host, port, FN ID and server guid of [model]. */
    @JvmStatic
    fun identityOf(model: VideoServerModel): AccessCodeIdentity =
        AccessCodeIdentity(model.realHost, model.port, model.fnID, model.serverGuid)
}
