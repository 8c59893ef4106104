/*
 * Holds one shared login record: the chosen server, the signed-in user, an access code and the
 * users of each server URL. It is loaded once from the key-value store and saved back as JSON by
 * the mutating methods. The constructor always leaves loginInfo non-null, which the !! reads rely
 * on. Changing the server keeps the access code only when the old and new server identities match,
 * and getAccessCodeFor applies the same rule to any target server.
 */
package unnamed

import com.lorviro.base.entity.user.UserInfoModel
import com.lorviro.base.utils.GsonUtils
import com.lorviro.tv.bean.LoginInfoModel
import com.lorviro.tv.bean.VideoServerModel

class LoginManager {

    companion object {
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { LoginManager() }

        /** The lock of the synchronized instance. */
        @JvmField
        val lock = Any()

        @JvmName("obtainInstance")
        fun getInstance(): LoginManager = instance
    }

    @JvmField
    val iLockFile = KvStore()

    @JvmField
    var loginInfo: LoginInfoModel? = null

    init {

        val json = iLockFile.getString("LOGIN_INFO_KEY")
        if (!json.isNullOrEmpty()) {
            // An unparsable record is dropped silently, so a corrupt store yields the empty model
            // below instead of a crash.
            try {
                loginInfo = GsonUtils.fromJson2(json, LoginInfoModel::class.java)
            } catch (_: Exception) {
            }
        }

        if (loginInfo == null) {
            loginInfo = LoginInfoModel()
        }
    }

    fun getServerUsers(): List<UserInfoModel> {
        val loginServer = getLoginServer()
        if (loginServer != null) {
            // Lists are keyed by the login server's serverUrl; no server or no entry for it gives
            // an empty list.
            val users = loginInfo!!.sever[loginServer.serverUrl]
            if (users != null) {
                return users
            }
        }
        return emptyList()
    }

    fun removeUser(serverUrl: String, user: UserInfoModel) {
        val userList = loginInfo!!.sever[serverUrl]
        // Removes only the first entry with the user's guid, and saves only when one was found.
        userList?.find { it.guid == user.guid }?.let {
            userList.remove(it)
            saveLoginInfo()
        }
    }

    fun getLoginServer(): VideoServerModel? {
        // Sets ignoreCert to false on the stored model itself, so the reset is kept in memory and
        // goes into the next save.
        return loginInfo?.loginServer?.apply { ignoreCert = false }
    }

    fun setLoginServer(server: VideoServerModel?) {
        val info = loginInfo
        // Read before the server is replaced, since the match below compares old with new.
        val oldIdentity = info?.loginServer?.toIdentity()
        val curAccessCode = info?.accessCode
        info?.loginServer = server
        if (info != null) {
            var newAccessCode: String? = null
            if (server != null) {
                val newIdentity = server.toIdentity()
                val code = curAccessCode?.takeUnless { it.isBlank() }
                // Example: ids A and A keep the code, while A and B drop it; two servers without
                // ids keep it only when their addresses are equal. A null server or a blank code
                // clears it.
                if (code != null && oldIdentity != null) {
                    // 两端都有 id 时比较 id，否则两端都无 id 时比较地址
                    val oldId = oldIdentity.serverId?.takeUnless { it.isBlank() }
                    val newId = newIdentity.serverId?.takeUnless { it.isBlank() }
                    val matches = if (oldId != null && newId != null) {
                        oldId == newId
                    } else {
                        oldId == null && newId == null && oldIdentity.address == newIdentity.address
                    }
                    if (matches) {
                        newAccessCode = code
                    }
                }
            }
            info.accessCode = newAccessCode
        }
        saveLoginInfo()
    }

    fun getLoginUser(): UserInfoModel? {
        return loginInfo?.loginUser
    }

    fun getAccessCodeFor(targetServer: VideoServerModel): String? {
        val identity = loginInfo?.loginServer?.toIdentity()
        val targetIdentity = targetServer.toIdentity()
        // A blank code or no saved server gives null before any comparison.
        val accessCode = loginInfo?.accessCode?.takeUnless { it.isBlank() } ?: return null
        if (identity == null) {
            return null
        }
        // 两端都有 id 时比较 id，否则两端都无 id 时比较地址
        val oldId = identity.serverId?.takeUnless { it.isBlank() }
        val newId = targetIdentity.serverId?.takeUnless { it.isBlank() }
        val matches = if (oldId != null && newId != null) {
            oldId == newId
        } else {
            oldId == null && newId == null && identity.address == targetIdentity.address
        }
        return if (matches) accessCode else null
    }

    fun setLoginUser(userInfo: UserInfoModel) {
        loginInfo?.loginUser = userInfo
        loginInfo?.loginServer?.serverUrl?.let { key ->
            if (loginInfo!!.sever.containsKey(key)) {
                loginInfo!!.sever[key]
                    ?.find { it.guid == userInfo.guid }
                    ?.let {
                        loginInfo!!.sever[key]!!.remove(it)
                    }
                loginInfo!!.sever[key]?.add(0, userInfo)
            } else {
                loginInfo!!.sever[key] = mutableListOf(userInfo)
            }
            saveLoginInfo()
        }
    }

    fun saveAccessCode(code: String?) = setAccessCode(code)

    fun saveServer(server: VideoServerModel?) = setLoginServer(server)

    fun getUsers(): List<UserInfoModel> = getServerUsers()

    fun getServerModel(): VideoServerModel? = getLoginServer()

    fun getUserInfo(): UserInfoModel? = getLoginUser()

    /** The saved access code for [server], or null when it was saved for another server. */
    fun getReusableAccessCode(server: VideoServerModel?): String? = server?.let { getAccessCodeFor(it) }

    /** The signed-in user of the saved server. */
    fun currentUser() = getLoginUser()

    fun save() = saveLoginInfo()

    fun saveLoginInfo() {
        val json = GsonUtils.toJson2(loginInfo)
        // Nothing is written when serialization yields null; the JSON is passed before the key.
        if (json != null) {
            iLockFile.putString(json, "LOGIN_INFO_KEY")
        }
    }

    fun setAccessCode(accessCode: String?) {
        // Blank codes are stored as null, and the result is mirrored into
        // ResultUtils.currentAccessCode.
        loginInfo?.accessCode = accessCode?.takeUnless { it.isBlank() }
        ResultUtils.currentAccessCode = loginInfo?.accessCode?.takeUnless { it.isBlank() }
        saveLoginInfo()
    }
}
