/*
 * An AccessResult case carrying optional version info and the accepted access code.
 */
package unnamed

import com.lorviro.base.entity.config.VersionInfoModel

data class AllowedAccess(
    val versionInfo: VersionInfoModel?,
    val acceptedAccessCode: String?,
) : AccessResult()
