/*
 * Handles clicks on the settings screen, with the constructor's mode choosing the action. Mode 0
 * flips the P2P setting, and any other mode sets the network priority. Every branch follows the
 * same steps: it changes the shared FnConfigCache.fnSettingConfig object, writes that object as
 * JSON under "FN_SETTING_KEY", acts on PlayerFnConnector.instance, and calls
 * activity.applyNetPriority().
 */
package unnamed

import android.view.View
import com.lorviro.base.utils.GsonUtils
import com.lorviro.tv.bean.FnNetPriority
import com.lorviro.tv.databinding.ActivityFnSettingBinding
import com.lorviro.tv.modules.more.FnSettingActivity
import kotlinx.coroutines.launch

class FnSettingClickHandler(
  private val activity: FnSettingActivity,
  private val mode: Int,
) : Function1<View, Unit> {
    /**
     * The clicked View is never read, so the action depends only on mode.
     */
    override fun invoke(id: View) {
        when (mode) {
            0 -> {
                // The saved status is the opposite of the switch's state when the click is
                // handled.
                val p2pStatus = !activity.binding.scP2p.isChecked
                val config = FnConfigCache.fnSettingConfig
                config.p2pStatus = p2pStatus
                FnConfigCache.storage.putString(GsonUtils.toJson(config)!!, "FN_SETTING_KEY")
                activity.applyNetPriority()
                // The switch is read again here, after the config has been saved and
                // applyNetPriority has run.
                if (activity.binding.scP2p.isChecked) {
                    PlayerFnConnector.instance.connect()
                } else {
                    val manager = PlayerFnConnector.instance
                    // stopP2p is only launched while a connection exists, and it runs in the
                    // connector's own scope.
                    if (manager.connection != null) {
                        manager.scope.launch { manager.stopP2p() }
                    }
                }
            }
            1 -> {
                val config = FnConfigCache.fnSettingConfig
                // The ordinal is what gets saved, so reordering FnNetPriority's constants would
                // change what stored values mean.
                config.netPriority = FnNetPriority.SPEED.ordinal
                FnConfigCache.storage.putString(GsonUtils.toJson(config)!!, "FN_SETTING_KEY")
                PlayerFnConnector.instance.refresh()
                activity.applyNetPriority()
            }
            2 -> {
                val config = FnConfigCache.fnSettingConfig
                config.netPriority = FnNetPriority.PUB_NET.ordinal
                FnConfigCache.storage.putString(GsonUtils.toJson(config)!!, "FN_SETTING_KEY")
                PlayerFnConnector.instance.refresh()
                activity.applyNetPriority()
            }
            else -> {
                val config = FnConfigCache.fnSettingConfig
                config.netPriority = FnNetPriority.FN.ordinal
                FnConfigCache.storage.putString(GsonUtils.toJson(config)!!, "FN_SETTING_KEY")
                PlayerFnConnector.instance.refresh()
                activity.applyNetPriority()
            }
        }
    }
}
