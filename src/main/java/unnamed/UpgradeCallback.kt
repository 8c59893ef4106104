package unnamed

import com.lorviro.base.entity.config.UpdateAppInfo
import com.lorviro.tv.modules.more.SettingActivity

/**
 * Update listener of the settings screen: the update info found by a check is kept on the screen
 * (null when the app is current).
 */
class UpgradeCallback(private val activity: SettingActivity, private val type: Int) :
    Function1<UpdateAppInfo?, Unit> {
    override fun invoke(info: UpdateAppInfo?) {
        activity.updateInfo = info
    }
}
