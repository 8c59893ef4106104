/*
 * Two click handlers R8 merged under one name; the owner passed in picks the group and the int
 * picks the branch inside it.
 *
 * Handles clicks on the settings screen: action 0 flips the P2P switch, 1 and 2 choose speed or
 * public-network priority, and any other value chooses the FN priority. Each branch saves the
 * whole settings object as JSON under FN_SETTING_KEY before it acts on the connection.
 *
 * Handles detail-page clicks by kind: 0 flips the favorite flag, 1 defers to the owner's
 * onButtonClick, and any other kind flips the watched flag.
 *
 * A plain () -> Unit owner is simply invoked, whatever the kind.
 */
package unnamed

import android.view.View
import com.lorviro.base.utils.JsonUtils
import com.lorviro.tv.bean.FnNetPriority
import com.lorviro.tv.modules.more.FnSettingActivity
import com.lorviro.tv.ui.detail.viewmodel.MediaViewModel
import kotlinx.coroutines.launch

// 事件处理方法
class ClickHandler(
    private val owner: Any,
    private val kind: Int,
) : View.OnClickListener, (View) -> Unit {
    override fun invoke(view: View) {
        onClick(view)
    }

    override fun onClick(view: View?) {
        when (owner) {
            is FnSettingActivity -> onFnSettingClick(owner, kind)
            is BaseFragment<*> -> onDetailClick(owner, kind)
            is Function0<*> -> owner()
        }
    }

    private fun onFnSettingClick(activity: FnSettingActivity, action: Int) {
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

    private fun onDetailClick(owner: BaseFragment<*>, kind: Int) {
        when (kind) {
            0 -> {
                val itemDetailModel = owner.itemDetail
                if (itemDetailModel != null) {
                    val model = owner.getViewModel() as MediaViewModel
                    val guid = owner.getGuid()
                    // The request carries the opposite of the current flag, and the reply goes to
                    // MediaStateCallback with the view model and tag 1 (tag 0 for watched below).
                    // With no itemDetail loaded the click is ignored.
                    val favorite = !itemDetailModel.isFavorite()
                    MediaApi.setFavorite(guid, favorite, MediaStateCallback(model, 1))
                }
            }
            1 -> {
                owner.onButtonClick()
            }
            else -> {
                val itemDetailModel = owner.itemDetail
                if (itemDetailModel != null) {
                    val model = owner.getViewModel() as MediaViewModel
                    val guid = owner.getGuid()
                    val watched = !itemDetailModel.isWatched()
                    MediaApi.setWatched(guid, watched, MediaStateCallback(model, 0))
                }
            }
        }
    }
}
