/*
 * Runs one of several queued actions picked by kind. The two payload objects are cast to the types
 * that kind expects. The actions save a chosen network priority, hide the player error view before
 * a retry callback, or reconnect to a server with its ignoreCert flag set.
 */
package unnamed

import com.lorviro.tv.bean.FnNetPriority
import com.lorviro.tv.bean.FnSettingConfig
import com.lorviro.tv.bean.VideoServerModel
import com.lorviro.tv.modules.splash.SplashActivity
import com.lorviro.tv.widgets.play.status.PlayerErrorView
import com.lorviro.base.utils.GsonUtils

/**
 * first and second must match the kind's casts, or invoke throws ClassCastException; kinds other
 * than 0, 1 and 3 do nothing.
 */
class DeferredAction(val first: Any, val second: Any, val kind: Int) : () -> Unit {

    override fun invoke() {
        when (this.kind) {
            0 -> {
                val fnNetPriority = this.first as FnNetPriority
                val settingsFragment = this.second as SettingFnFragment
                val ordinal: Int = fnNetPriority.ordinal
                val fnSettingConfig: FnSettingConfig = FnConfigCache.fnSettingConfig
                fnSettingConfig.netPriority = ordinal
                // The setting is stored as JSON under the settings key before the fragment and
                // network manager refresh.
                FnConfigCache.storage.putString(GsonUtils.toJson(fnSettingConfig)!!, "FN_SETTING_KEY")
                settingsFragment.refreshSettings()
                ResultUtils.networkManager().refresh()
                return
            }
            1 -> {
                val view = this.first as PlayerErrorView
                val callback = this.second as () -> Unit
                ViewVisibility.hide(view)
                callback.invoke()
                return
            }
            3 -> {
                val videoServerModel = this.first as VideoServerModel
                val splashActivity = this.second as SplashActivity
                videoServerModel.ignoreCert = true
                splashActivity.connectServer(videoServerModel)
                return
            }
            else -> {
            }
        }
    }
}
