/*
 * Runs one of two account actions, chosen by which constructor built it: mode 0 submits a login,
 * mode 1 pushes one changed user setting. The four fields are reused with different meanings per
 * mode, so invoke casts them back to the types that constructor stored. In both modes the work
 * ends in AppNetwork.launchRequest, with the passed callbacks receiving the outcome.
 */
package unnamed

import com.lorviro.base.entity.login.LoginRequest

import java.security.MessageDigest

class AccountTask : Callback3 {
    val mode: Int
    val subject: Any
    val name: String
    val argument: Any?
    val handler: Callback3

    constructor(username: String, password: String, callback: LoginCallback, stateHandler: LoginStateHandler) {
        mode = 0
        name = username
        subject = password
        argument = callback
        handler = stateHandler
    }

    /**
     * p1 is read only in the settings mode, where it must be the current UserSettingData.
     */
    override fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> {
                // 封装登录逻辑
                var finalPwd = subject as String
                val callback = argument as LoginCallback
                val stateHandler = handler as LoginStateHandler
                val versionInfo = ServerVersion.versionInfo
                // 服务端版本不低于 0.9.5 时，密码以 SHA-256 十六进制摘要提交
                if (ServerVersion.compareVersions(versionInfo?.version, "0.9.5") >= 0) {
                    val digest = MessageDigest.getInstance("SHA-256")
                        .digest(finalPwd.toByteArray(Charsets.UTF_8))
                    // Each digest byte becomes two lowercase hex digits, e.g. -1 gives ff, so the
                    // result is 64 characters long.
                    finalPwd = digest.joinToString("") { "%02x".format(it) }
                }
                val request = LoginRequest(name, finalPwd)
                AppNetwork.launchRequest(AccountApiCall(request, null, 0), callback, stateHandler, true)
            }

            else -> Unit
        }
        return Unit
    }

}
