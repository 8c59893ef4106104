package unnamed

import com.lorviro.base.entity.config.VersionInfoModel

/** The connected server's version (read when the connection was checked) and version order. */
object ServerVersion {
    @JvmStatic
    val versionInfo: VersionInfoModel?
        get() = AppContext.versionInfo

    @JvmStatic
    fun compareVersions(v1: String?, v2: String?): Int = AppContext.compareVersion(v1, v2)
}
