/*
 * Pairs a server base URL with an optional server id.
 */
package unnamed

data class AccessCodeServerIdentity(val serverId: String?, val baseUrl: String) {
    /** The server's base URL. */
    val address: String get() = baseUrl
}

fun com.lorviro.tv.bean.VideoServerModel.toIdentity(): AccessCodeServerIdentity = with(AppUtils) { toServerEntity() }
