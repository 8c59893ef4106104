/*
 * Keeps one shared list of the current server's authorized mount directories and turns single
 * entries into display strings. loadCachedMountList fills cachedMountList from a JSON string held
 * in the key-value store under a key built from the server's GUID, then requests the authorized
 * directories from the server. It does neither once the list holds entries. buildUserPath and
 * buildMountTitle split an entry's path around its volume segment and join it with localized
 * labels. buildMountTitle calls getCloudStorageName for entries whose storage type is not 0.
 */
package unnamed

import com.lorviro.base.entity.play.AuthDirList
import com.lorviro.base.entity.play.CloudStorageType
import com.lorviro.base.utils.GsonUtils
import com.lorviro.tv.R
import com.lorviro.tv.bean.VideoServerModel

object AuthDirListNames {
    /**
     * Shared and mutable. Only loadCachedMountList writes to it, and it clears the list only right
     * before a parsed cache replaces it.
     */
    @JvmField
    val cachedMountList: ArrayList<AuthDirList> = ArrayList()

    @JvmStatic
    fun loadCachedMountList() {
        // Later calls return here, so neither the cache nor the network is touched again while
        // entries are present.
        if (cachedMountList.isNotEmpty()) return
        val model: VideoServerModel? = AppContainer.getInstance().getCurrentServer()
        if (model != null) {
            val serverGuid: String? = model.serverGuid
            if (serverGuid != null) {
                // The key is per server, so switching servers reads a different entry. With no
                // current server or no GUID, the cache step is skipped but the request below still
                // runs.
                val key: String = "mound_list_key_$serverGuid"
                val cached: String? = KvStore().getString(key)
                if (cached != null) {
                    try {
                        if (cached.isNotEmpty()) {
                            val list = GsonUtils.fromJsonToList(AuthDirList::class.java, cached)
                            if (list != null) {
                                cachedMountList.clear()
                                // filterIsInstance keeps only AuthDirList elements and drops any
                                // nulls the parse produced.
                                cachedMountList.addAll(list.filterIsInstance<AuthDirList>())
                            }
                        }
                    } catch (e: Exception) {
                        // A malformed cache entry is ignored; the list is refreshed below
                    }
                }
            }
        }
        // Reached whether or not the cache step ran, so an empty list always leads to a request.
        NetworkClient.requestWithCallbacks(
            suspend { NetworkClient.getApi().getAuthorizedDirs() },
            // A failed request leaves the cached list as it is.
            { _: Any?, _: Any? -> },
            LambdaDispatcher(18),
            false
        )
    }

    @JvmStatic
    fun buildUserPath(authDirList: AuthDirList): String {
        val path: String = authDirList.path ?: ""
        // Example with the helpers splitting at the first match: for path
        // "/vol1/1000/Movies/2024", the text after "/vol" is "1/1000/Movies/2024", so volume is
        // "1".
        val volume: String = StringUtils2.substringBefore(StringUtils2.substringAfter(path, "/vol"), "/").toString()
        val storageLabel: String = AppContext.getContext().getString(R.string.storage_s, volume)
        val userLabel: String = AppContext.getContext().getString(R.string.user_s_file, authDirList.uname ?: "")
        // Continuing the example, the segment after "/vol1/" is "1000", which gives the prefix
        // "1000/". The result is the storage label, then "/", then the user label, then
        // "/Movies/2024". If the prefix is not found, the whole path is appended instead.
        return storageLabel + "/" + userLabel + "/" + StringUtils2.substringAfterOrDefault(
            path,
            StringUtils2.substringBefore(StringUtils2.substringAfter(path, "/vol$volume/"), "/") + '/',
            path
        )
    }

    @JvmStatic
    fun buildMountTitle(authDirList: AuthDirList): String {
        val path: String = authDirList.path ?: ""
        val remote: String = AppContext.getContext().getString(R.string.remote)
        val comment = authDirList.comment
        // For "/vol02/abc/x/y" the segment is "abc" with no trailing slash, so relativePath is
        // "/x/y". It keeps its leading slash, which is why the titles below append it without a
        // separator.
        val relativePath: String = StringUtils2.substringAfterOrDefault(
            path,
            StringUtils2.substringBefore(StringUtils2.substringAfter(path, "/vol02/"), "/").toString(),
            path
        )
        val cloudStorageType = authDirList.cloudStorageType
        // A null type also takes this branch and is looked up as 0. Only an explicit 0 reaches the
        // address form below.
        if (cloudStorageType == null || cloudStorageType != 0) {
            return "$remote/${getCloudStorageName(
                authDirList.cloudStorageType ?: 0
            )} - $comment$relativePath"
        }
        // The string template prints a null comment or address as the text "null".
        return "$remote/${authDirList.comment} - ${authDirList.address}$relativePath"
    }

    @JvmStatic
    fun getCloudStorageName(storageType: Int): String = when (storageType) {
        CloudStorageType.BAIDU.type -> AppContext.getContext().getString(R.string.baidu_cloud)
        CloudStorageType.ALI.type -> AppContext.getContext().getString(R.string.ali_cloud)
        CloudStorageType.CLOUD115.type -> AppContext.getContext().getString(R.string.cloud_115)
        CloudStorageType.CLOUD123.type -> AppContext.getContext().getString(R.string.cloud_123)
        CloudStorageType.QUARK.type -> AppContext.getContext().getString(R.string.cloud_quark)
        else -> ""
    }
}
