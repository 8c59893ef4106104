/*
 * Access decision carrying version info and the accepted access code; toString prints it as
 * Allowed.
 */
package unnamed

import com.lorviro.base.entity.config.VersionInfoModel

/**
 * 允许访问的结果。
 */
data class AllowedState(
    val versionInfo: VersionInfoModel?,
    val acceptedAccessCode: String?,
) : AccessDecision() {
    override fun toString(): String =
        "Allowed(versionInfo=$versionInfo, acceptedAccessCode=$acceptedAccessCode)"
}
