/*
 * A single click listener whose work depends on mode, using two untyped values, target and
 * argument, that it casts per mode. Mode 0 removes an account after the logout confirmation, 1
 * toggles a sort filter, 2 hides a switch view and runs an action, 3 opens a profile dialog, 4 and
 * 5 forward a click depending on the play-mode dialog's initial focus, 6 reports a list item
 * click, and any other value applies a layout option. Values of the wrong type for a mode are only
 * caught on click, by a ClassCastException.
 */
package unnamed

import android.content.Context
import android.view.View
import com.lorviro.base.entity.user.UserInfoModel
import com.lorviro.trbox.widget.TrBoxGarbleItem
import com.lorviro.trbox.widget.TrBoxGarbleListView
import com.lorviro.tv.modules.account.AccountManagerActivity
import com.lorviro.tv.modules.account.dialog.LogoutDialog
import com.lorviro.tv.modules.detail.dialog.ProfileDialog
import com.lorviro.tv.modules.detail.views.ProfileView
import com.lorviro.tv.modules.login.LoginViewModel
import com.lorviro.tv.modules.media.player.SelectPlayModeDialog
import com.lorviro.tv.widgets.dialog.UpdateLayoutDialog
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.player.widget.adapter.TrackAdapter
import com.lorviro.player.widget.entity.TrackBean
import com.lorviro.tv.widgets.FilterItemView
import com.lorviro.tv.widgets.FilterSelectView
import com.lorviro.tv.widgets.play.PlayerSwitchView

class SwitchClickListener : View.OnClickListener {
    val argument: Any?
    val mode: Int
    val target: Any?
    var logoutDialog: LogoutDialog? = null

    /**
     * The handler is kept in argument; logoutDialog stays null, so a mode-0 listener built this
     * way dismisses no dialog.
     */
    constructor(target: Any, handler: Any, mode: Int) {
        this.mode = mode
        this.target = target
        this.argument = handler
    }

    /**
     * This overload always selects mode 0; the LogoutDialog it confirms is closed on the click.
     */
    constructor(target: UserInfoModel, handler: AccountManagerActivity, logoutDialog: LogoutDialog) {
        this.mode = 0
        this.target = target
        this.argument = handler
        this.logoutDialog = logoutDialog
    }

    override fun onClick(v: View?) {
        // Branch 7, which nothing constructs, stands in the kept-out SwitchClickListenerUnused.kt.
        when (this.mode) {
            0 -> {
                val user = this.target as UserInfoModel
                val activity = this.argument as AccountManagerActivity
                LogUtil.debug("superClass", "setOnOnSureListener")
                logoutDialog?.dismiss()
                // Compared by guid; with no current user the right side is null, so a non-null
                // guid takes the other-user branch.
                if (user.guid == AppContainer.accountStore().currentUser()?.guid) {
                    activity.viewModel as LoginViewModel
                    NetworkClient.requestWithCallbacks(ApiCallContinuation2(1, null, 7), FailCallbacks(4), { _: Any? -> Unit }, false)
                    val store = AppContainer.accountStore()
                    val loginServer = store.loginInfo?.loginServer
                    if (loginServer != null) {
                        val loginUser = store.loginInfo?.loginUser
                        if (loginUser != null) {
                            store.removeUser(loginServer.serverUrl, loginUser)
                        }
                    }
                    // Cleared only after removeUser, which still needs loginUser.
                    store.loginInfo?.loginUser = null
                    store.loginInfo?.accessCode = null
                    PlayerFnConnector.session = null
                    store.save()
                    // Other saved accounts remain: the activity stays open and only the row is
                    // removed.
                    if (AppContainer.accountStore().getServerUsers().isEmpty()) {
                        // No saved accounts left: close the connection and go back to server login
                        val connection = PlayerFnConnector.connection()
                        connection.socketClient?.disconnect()
                        val heartbeat = connection.heartbeat
                        val timer = heartbeat.timer
                        // Cancelling and nulling the timer stops the heartbeat along with the
                        // closed socket.
                        if (timer != null) {
                            timer.cancel()
                            heartbeat.timer = null
                        }
                        // The login screen is started before the activity stack is finished, so
                        // the app is not left without an activity.
                        activity.startLogin()
                        ResourceUtils.activityStack().finishAllExcept(LogoutDialog::class.java)
                        activity.finish()
                    } else {
                        activity.mAdapter.removeItem(user)
                    }
                } else {
                    // Another user: the row goes first; without a login server the user stays in
                    // the store, but the store is still saved.
                    activity.mAdapter.removeItem(user)
                    val store = AppContainer.accountStore()
                    val loginServer = store.loginInfo?.loginServer
                    if (loginServer != null) {
                        store.removeUser(loginServer.serverUrl, user)
                    }
                    store.save()
                }
            }

            1 -> {
                val filterView = this.target as FilterSelectView
                val config = this.argument as ComponentConfig?
                var deselected = true
                val current = filterView.sortType
                // Identity comparison: clicking the active option again clears sortType. With A
                // active, clicking A leaves no item selected; clicking B makes sortType B and
                // selects only the clicked item.
                if (current != null && current === config) {
                    filterView.sortType = null
                } else {
                    filterView.sortType = config
                    deselected = false
                }
                // The clicked view must be a FilterItemView, or this cast throws.
                v as FilterItemView
                val count = filterView.childCount
                for (i in 0..<count) {
                    val childAt = filterView.getChildAt(i)
                    if (childAt is FilterItemView) {
                        childAt.selectState = if (deselected) false else childAt == v
                    }
                }
            }

            2 -> {
                val switchView = this.target as PlayerSwitchView
                val action = this.argument as Function0<*>
                // Hidden before the action runs, so the action sees the view already gone.
                switchView.visibility = View.GONE
                action.invoke()
            }
            3 -> {
                val context = this.target as Context
                val profileView = this.argument as ProfileView
                ProfileDialog(
                    context,
                    profileView.title,
                    profileView.subtitle,
                    profileView.target,
                    profileView.extra,
                    profileView.footer
                ).show()
            }

            4 -> {
                val dialog = this.target as SelectPlayModeDialog
                val clickHandler = this.argument as View.OnClickListener
                // Modes 4 and 5 are opposites: for a given initialFocus only one of them acts, and
                // the other leaves the click ignored and the dialog open.
                if (dialog.initialFocus) {
                    clickHandler.onClick(v)
                    dialog.dismiss()
                }
            }

            5 -> {
                val dialog = this.target as SelectPlayModeDialog
                val clickHandler = this.argument as View.OnClickListener
                if (!dialog.initialFocus) {
                    clickHandler.onClick(v)
                    dialog.dismiss()
                }
            }

            6 -> {
                val item = this.target as TrBoxGarbleItem
                val listener = this.argument as ChildViewClickListener
                val listView = item.parent as TrBoxGarbleListView
                // Reports the item's adapter position and its child index minus one; a click on
                // the child at index 2 reports 1.
                listener.onItemClick(
                    listView.getChildAdapterPosition(item),
                    item.indexOfChildView(v) - 1
                )
            }

            else -> {
                val dialog = this.target as UpdateLayoutDialog
                val option = this.argument as LayoutOption
                // An option whose check icon is visible ignores the click and keeps the dialog
                // open; otherwise the listener, if set, gets option.type and the dialog closes.
                if (option.checkIcon.visibility != View.VISIBLE) {
                    val updateListener = dialog.listener
                    if (updateListener != null) {
                        updateListener.invoke(option.type)
                    }
                    dialog.dismiss()
                }
            }
        }
    }
}
