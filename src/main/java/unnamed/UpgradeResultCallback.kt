package unnamed

import com.lorviro.base.entity.config.UpdateAppInfo
import com.lorviro.tv.utils.upgrade.AppUpgrade

/** Hands [info] to the upgrade controller (kind 0) or to the update checker. */
class UpgradeResultCallback(
    val upgrade: AppUpgrade,
    val info: UpdateAppInfo,
    val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // With no controller nothing happens. updateInfo is set before the download starts.
            0 -> upgrade.upgradeController?.let {
                it.updateInfo = info
                it.startDownload(info)
            }
            else -> upgrade.updateChecker?.check(info.focusUpgrade)
        }
    }
}
