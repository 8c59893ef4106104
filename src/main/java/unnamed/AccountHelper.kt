package unnamed

import com.lorviro.base.entity.user.UserInfoModel

/** Access to the signed-in account of the current server. */
object AccountHelper {
    @JvmStatic
    fun userManager(): AccountHelper = this

    /** The signed-in user, or null when nobody is signed in. */
    fun getUserInfo(): UserInfoModel? = UserSession.instance.currentUser()
}
