/*
 * Two click handlers R8 merged under one name; the owner passed in picks the group and the int
 * picks the branch inside it.
 *
 * Handles clicks on the settings screen: action 0 flips the P2P switch, 1 and 2 choose speed or
 * public-network priority, and any other value chooses the FN priority. Each branch saves the
 * whole settings object as JSON under FN_SETTING_KEY before it acts on the connection.
 *
 * A plain () -> Unit owner is simply invoked, whatever the kind.
 *
 * FnSettingActivity's rows are served by FnSettingClickHandler; the app builds ClickHandler with a
 * function owner. The detail page's favorite/watched group (the first commit's ClickHandler.2.kt)
 * stands in ClickHandlerUnused.kt, kept out: its owner type exists nowhere here.
 */
package unnamed

import android.view.View
import com.lorviro.tv.bean.FnNetPriority
import com.lorviro.tv.modules.more.FnSettingActivity
import kotlinx.coroutines.launch

// 事件处理方法
class ClickHandler(
    private val owner: Any,
    private val action: Int,
) : View.OnClickListener, (View) -> Unit {
    override fun invoke(view: View) {
        onClick(view)
    }

    override fun onClick(view: View?) {
        when (owner) {
            is FnSettingActivity -> onSettingClick(owner)
            is Function0<*> -> owner()
        }
    }

    private fun onSettingClick(activity: FnSettingActivity) {
        when (action) {
            0 -> {
                // The new state is the inverse of the switch as it reads before updateViews runs.
                val checked = !activity.binding.scP2p.isChecked
                AppStatus.fnSettings.setP2pStatus(checked)
                // The !! throws if serialization yields null.
                AppStatus.prefs.putValue(JsonUtils.toJson(AppStatus.fnSettings)!!, "FN_SETTING_KEY")
                activity.updateViews()
                // The switch is read again after updateViews, not taken from the local value. When
                // it is on, the shared source disconnects; when it is off, a P2P source reconnects
                // in the holder's coroutine scope.
                if (activity.binding.scP2p.isChecked) {
                    ServerSourceHolder.getSharedInstance().disconnect(false)
                }else {
                    val holder = ServerSourceHolder.getSharedInstance()
                    if (holder.source is P2pServerSource) {
                        holder.scope.launch { holder.reconnectSource() }
                    }
                }
            }

            1 -> {
                // 网络速度优先
                AppStatus.fnSettings.setNetPriority(
                    FnNetPriority.SPEED.ordinal
                )
                AppStatus.prefs.putValue(JsonUtils.toJson(AppStatus.fnSettings)!!, "FN_SETTING_KEY")
                ServerSourceHolder.getSharedInstance().reconnect()
                activity.updateViews()
            }

            2 -> {
                // 公网优先
                AppStatus.fnSettings.setNetPriority(
                    FnNetPriority.PUB_NET.ordinal
                )
                AppStatus.prefs.putValue(JsonUtils.toJson(AppStatus.fnSettings)!!, "FN_SETTING_KEY")
                ServerSourceHolder.getSharedInstance().reconnect()
                activity.updateViews()
            }

            else -> {
                AppStatus.fnSettings.setNetPriority(
                    FnNetPriority.FN.ordinal
                )
                AppStatus.prefs.putValue(JsonUtils.toJson(AppStatus.fnSettings)!!, "FN_SETTING_KEY")
                ServerSourceHolder.getSharedInstance().reconnect()
                activity.updateViews()
            }
        }
    }
}
