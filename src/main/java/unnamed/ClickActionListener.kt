/*
 * One click listener serves three actions, chosen by action. Action 0 saves a switch's flipped
 * state as a user setting on the server. Action 1 finishes removing a server from the scan screen,
 * and logs out when that server was the login server. Any other value forwards the click to a list
 * adapter's item listener. target, payload and extra are cast to the types each action expects, so
 * a mismatched set throws ClassCastException on click.
 */
package unnamed

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import com.lorviro.tv.R
import com.lorviro.tv.bean.VideoServerModel
import com.lorviro.tv.modules.server.dialog.RemoveServerDialog
import com.lorviro.tv.modules.server.scanDevice.ScanDeviceActivity

class ClickActionListener(val target: Any?, val payload: Any?, val extra: Any?, val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val switchView: SwitchCompat = target as SwitchCompat
                val key: String = payload as String
                val appearanceSettingFragment = extra as AppearanceSettingFragment?
                val checked: Boolean = !switchView.isChecked
                val preferences = Preferences.getInstance()
                val onSaved = SeasonSuccessHandler(0, switchView, appearanceSettingFragment, checked)
                val resolver = UserSettingResolver()
                val update = SettingUpdateAction(resolver, key, checked, ActionCallback(preferences, onSaved, 10))
                // The update runs after the card settings are read: success goes through
                // ActionCallback, failure through SubtitleCallback (default card settings), both
                // holding the same update.
                NetworkClient.requestWithCallbacks(
                    suspend {
                        NetworkClient.getApi().getUserSettings(
                            hashMapOf<String, Any>("key" to SettingUpdateAction.CARD_SETTING_KEY, "mdb_guid" to "")
                        )
                    },
                    SubtitleCallback(resolver, update), ActionCallback(resolver, update, 15), false)
            }
            1 -> {
                val scanDeviceActivity = target as ScanDeviceActivity
                val removeServerDialog = extra as RemoveServerDialog?
                PlayerSelectionPage.show(R.string.server_remove_success)
                // The server leaves both the adapter's shown items and the activity's server list,
                // so the two stay in step.
                scanDeviceActivity.adapter.removeItem(payload as VideoServerModel)
                scanDeviceActivity.serverList.delete(payload)
                val loginServer: VideoServerModel? = LoginManager.instance.getLoginServer()
                if (loginServer != null) {
                    val removed: VideoServerModel = removeServerDialog!!.serverModel
                    // The removed server counts as the login server by fnID when it was an fn
                    // login, and otherwise by server URL.
                    val isSameServer: Boolean = if (removed.isFnLogin) removed.fnID == loginServer.fnID
                     else removed.serverUrl == loginServer.serverUrl
                    if (isSameServer) {
                        // Clearing the login server, closing the connection and cancelling the
                        // heartbeat timer drop every link to the removed server. Nulling the timer
                        // lets later code see that none is running.
                        LoginManager.instance.setLoginServer(null)
                        val connector = ConfigStoreProvider.getConnector()
                        connector.connection?.close()
                        val heartbeat = connector.heartbeat
                        val timer = heartbeat.timer
                        if (timer != null) {
                            timer.cancel()
                            heartbeat.timer = null
                        }
                        // Every other activity is finished, so the user is left on the scan screen
                        // to pick a server again.
                        ResourceUtils.getActivityStack().finishOtherActivities(ScanDeviceActivity::class.java)
                    }
                }
            }
            else -> {
                val baseListAdapter = target as BaseListAdapter
                val holder = payload as ItemViewHolder?
                val listener = baseListAdapter.itemClickListener
                if (listener != null) {
                    // v and extra must be non-null here, while holder may be null.
                    listener.onItemClick(v!!, holder, extra!!)
                }
            }
        }
    }
}
