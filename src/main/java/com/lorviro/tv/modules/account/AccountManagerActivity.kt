/*
 * Shows the account manager over a blurred screenshot of the top activity, with the current
 * server's host and name and a five-column grid of users. The grid starts with one placeholder
 * item, followed by the server's users. The activity registers itself in ObserverRegistry in
 * initView and removes itself in onDestroy. The open-fn button is shown only when there is no
 * logged-in user or the user is a manager, the config flag is true and connect info exists.
 * updateConnectInfo then sets the tier tag, icon and width. Going back without a logged-in user,
 * unless the page was opened from connect, leads to the login page, and switchUserAndNavigate logs
 * in with a user's stored token.
 */
package com.lorviro.tv.modules.account

import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import com.lorviro.base.entity.login.ConnectEntityType
import com.lorviro.base.entity.login.FnConnectInfoModel
import com.lorviro.base.entity.user.UserInfoModel
import com.lorviro.framework.base.BaseVMActivity
import com.lorviro.tv.R
import com.lorviro.tv.databinding.ActivityAccountManagerBinding
import com.lorviro.tv.modules.account.dialog.LogoutDialog
import com.lorviro.tv.modules.login.LoginActivity
import com.lorviro.tv.modules.login.LoginViewModel
import me.jessyan.autosize.utils.AutoSizeUtils
import unnamed.AccountClickAction
import unnamed.AccountItemListener
import unnamed.AppContext
import unnamed.AppHelper
import unnamed.AppUtils
import unnamed.BitmapUtils
import unnamed.CoroutineLauncher
import unnamed.ClickUtils
import unnamed.CommonExt
import unnamed.ConfigHolder
import unnamed.ConfigObserver
import unnamed.DismissListener
import unnamed.FocusHelper
import unnamed.ItemSelectionHandler
import unnamed.LoginManager
import unnamed.LoginStateCollector
import kotlinx.coroutines.flow.first
import unnamed.MultiItemAdapter
import unnamed.ObserverRegistry
import unnamed.SuspendTask
import unnamed.SwitchClickListener
import unnamed.ValueProvider
import unnamed.ViewVisibility

class AccountManagerActivity : BaseVMActivity<ActivityAccountManagerBinding, LoginViewModel>(),
    View.OnFocusChangeListener, ConfigObserver {

    /**
     * Set only by updateConnectInfo. While it is null, onFocusChange treats the account as non-VIP
     * and uses the open icons.
     */
    var connectInfo: FnConnectInfoModel? = null
    private val isFromConnect: Boolean by CommonExt.extraWithDefault(false, "FROM_CONNECT")
    val focusController = FocusHelper(5)
    lateinit var mAdapter: MultiItemAdapter
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // The icons are chosen again on each focus event, so after connectInfo changes, the next
        // focus change shows the renew icons.
        val iconOpen = if (connectInfo?.isVip() == true) R.mipmap.ic_renew_vip else R.mipmap.ic_open_vip
        val iconFocus = if (connectInfo?.isVip() == true) R.mipmap.ic_renew_vip_focus else R.mipmap.ic_open_vip_focus
        if (v?.id == R.id.iv_open_fn) {
            focusController.applyForView(v, hasFocus)
            binding.ivOpenFn.setImageResource(if (hasFocus) iconFocus else iconOpen
            )
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // This must stay paired with the removal in onDestroy, or the registry keeps a reference
        // to the finished activity.
        ObserverRegistry.observers.value.add(this)
        // Blurred screenshot of the previous screen as the window background
        val topActivity = AppHelper.getPrimaryScope().getTopActivity()
        topActivity?.let {
            val bitmap = BitmapUtils.captureScreen(it)
            // If there is no top activity or the capture returns null, the window background is
            // left unchanged.
            bitmap?.let { shot ->
                val blurredBitmap = BitmapUtils.blur(shot, 70)
                window?.setBackgroundDrawable(BitmapDrawable(resources, blurredBitmap))
            }
        }
        val server = LoginManager.getInstance().getLoginServer()
        server?.let {
            binding.tvServerIp.text = it.realHost
            binding.tvServerName.text = it.realServerName
        }
        val manager = binding.rlUserList
        manager.setNumColumns(5)
        manager.setVerticalSpacing(AppHelper.dpToPixels(40))
        manager.setHorizontalSpacing(AppHelper.dpToPixels(32))
        val adapter = MultiItemAdapter(0)
        mAdapter = adapter
        // The empty placeholder takes position 0, so users start at position 1. Selection moves to
        // 1 only when there is at least one user.
        adapter.addItem("")
        val users = LoginManager.getInstance().getServerUsers()
        mAdapter.addAllItems(1, users)
        if (users.isNotEmpty()) binding.rlUserList.setSelectedPositionSmooth(1)
        adapter.itemLongClickListener = AccountItemListener(this)
        adapter.itemClickListener = AccountItemListener(this)
        manager.adapter = adapter
        manager.addOnChildViewHolderSelectedListener(ItemSelectionHandler(0, this))
        manager.requestFocus()
        // The tag is hidden until updateConnectInfo shows a tier. Connect info that is already
        // cached is applied at once.
        if (CommonExt.getFnLogin().isPlatformEnabled()) {
            ViewVisibility.gone(binding.ivFnTag)
            updateOpenFnVisibility()
            binding.ivOpenFn.onFocusChangeListener = this@AccountManagerActivity
            CommonExt.getFnLogin().fnConnectInfo?.let { info ->
                updateConnectInfo(info)
            }
        }
        val loginUser = LoginManager.getInstance().getLoginUser()
        loginUser?.let { it ->
            if (it.isManager()) CommonExt.getFnLogin().fetchFnConnectInfoPublic()
        }
    }

    fun updateConnectInfo(info: FnConnectInfoModel) {
        connectInfo = info
        updateOpenFnVisibility()
        // Tier styling applies only if updateOpenFnVisibility left the button visible.
        if (binding.ivOpenFn.isVisible) {
            // PRO and PREMIUM differ only in the tag image; both use the renew icon at 210dp. Any
            // other type, or a null entitlement, hides the tag and uses the open icon at 360dp.
            if (info.connectEntitlement?.type == ConnectEntityType.PRO.type) {
                ViewVisibility.visible(binding.ivFnTag)
                binding.ivFnTag.setImageResource(R.mipmap.ic_fn_advanced_tag)
                binding.ivOpenFn.setImageResource(R.mipmap.ic_renew_vip)
                val params = binding.ivOpenFn.layoutParams
                params.width = AutoSizeUtils.dp2px(AppContext.getContext(), 210.0f)
                binding.ivOpenFn.layoutParams = params
            } else if (info.connectEntitlement?.type == ConnectEntityType.PREMIUM.type) {
                ViewVisibility.visible(binding.ivFnTag)
                binding.ivFnTag.setImageResource(R.mipmap.ic_fn_major_tag)
                binding.ivOpenFn.setImageResource(R.mipmap.ic_renew_vip)
                val params = binding.ivOpenFn.layoutParams
                params.width = AutoSizeUtils.dp2px(AppContext.getContext(), 210.0f)
                binding.ivOpenFn.layoutParams = params
            } else {
                ViewVisibility.gone(binding.ivFnTag)
                binding.ivOpenFn.setImageResource(R.mipmap.ic_open_vip)
                val params = binding.ivOpenFn.layoutParams
                params.width = AutoSizeUtils.dp2px(AppContext.getContext(), 360.0f)
                binding.ivOpenFn.layoutParams = params
            }
        }
    }

    override fun initData() {
        CoroutineLauncher.launch(this, SuspendTask(this, null, 0))
    }

    override fun onDestroy() {
        ObserverRegistry.observers.value.remove(this)
        super.onDestroy()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The login page is opened after the default back handling has run. It is skipped when the
        // page was opened with FROM_CONNECT set.
        if (LoginManager.getInstance().getLoginUser() == null && !isFromConnect) {
            startLogin()
        }
    }

    fun startLogin() {
        LoginManager.getInstance().getLoginServer()?.let { server1 ->
            LoginActivity.startLoginWithServer(this, server1)
        }
    }

    override fun initListener() {
        ClickUtils.setSingleClick(AccountClickAction(this, 0), binding.tvSwitch)
        ClickUtils.setSingleClick(AccountClickAction(this, 1), binding.ivOpenFn)
    }

    /**
     * Switches to [user] with its stored token: on success it becomes the logged-in user and home
     * opens; a token the server refuses leads to the server's login.
     */
    suspend fun switchUserAndNavigate(user: UserInfoModel) {
        // Only the first value emitted by the flow is used; a null result sends the user to the
        // current server's login.
        val result = viewModel.loginWithToken(user.token!!).first()
        if (result != null) LoginStateCollector.completeLogin(this, result) else startLogin()
    }

    fun showLogoutDialog(user: UserInfoModel) {
        // The content is hidden completely while the logout dialog is open.
        binding.clContent.alpha = 0f
        val dialog = LogoutDialog(this, user)
        dialog.setOnDismissListener(DismissListener(0, this))
        dialog.logoutCallback = SwitchClickListener(user, this, dialog)
        dialog.show()
    }

    fun updateOpenFnVisibility() {
        val user = LoginManager.getInstance().getLoginUser()
        // For a logged-in user who is not a manager, this method changes nothing, so the button
        // keeps its current visibility.
        if (user == null || user.isManager()) {
            var openFnEnabled = false
            try {
                val value = (ConfigHolder.openFnConfig.valueProvider as ValueProvider).invoke() as String?
                if (value != null) {
                    // toBoolean is true only for "true" in any letter case, so "1" or "yes" leaves
                    // the button hidden.
                    openFnEnabled = value.toBoolean()
                }
            } catch (e: Exception) {
                // A missing or unreadable config value keeps the button hidden
            }
            val playerAccessGrantedState =
                openFnEnabled && CommonExt.getFnLogin().fnConnectInfo != null
            if (playerAccessGrantedState) {
                ViewVisibility.visible(binding.ivOpenFn)
            } else {
                ViewVisibility.gone(binding.ivOpenFn)
            }
        }
    }

    companion object
}
