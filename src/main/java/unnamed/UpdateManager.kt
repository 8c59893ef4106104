package unnamed

import com.lorviro.base.entity.config.DownloadedApkInfo

/** The update package downloaded in this run, if any. */
object UpdateManager {
    @JvmStatic
    var downloadedApkInfo: DownloadedApkInfo? = null
}
