/*
 * Runs the TV login screen, where a ViewPager holds a QR-code page at index 0 and an account page
 * at index 1, with two indicator strips above it. setTabFocus shows one strip and hides the other,
 * and records in focusOnTabs whether the D-pad is on the tabs or inside a page. dispatchKeyEvent
 * reads that flag to decide whether a key switches pages, moves focus into a page or is passed to
 * the account fragment. initData fills the tab titles before it attaches the indicators and the
 * pager adapter, and then picks the starting page from stored preferences.
 */
package com.lorviro.tv.modules.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.lorviro.framework.base.BaseVMActivity
import com.lorviro.tv.R
import com.lorviro.tv.bean.VideoServerModel
import com.lorviro.tv.databinding.ActivityLoginBinding
import com.lorviro.tv.modules.login.dialog.LoginFailDialog
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import unnamed.AppUtils
import unnamed.CommonExt
import unnamed.FileDeleter
import unnamed.IndicatorPageListener
import unnamed.KeyUtils
import unnamed.LoginAccountFragment
import unnamed.LoginEmitter
import unnamed.LoginPagerAdapter
import unnamed.LoginQrFragment
import unnamed.LoginStateCollector
import unnamed.MmkvPreferences
import unnamed.MultiCaseSuspendLambda
import unnamed.ResourceUtils
import unnamed.StringUtils
import unnamed.SwitchKeyListener
import unnamed.TabTitleAdapter
import unnamed.ToastUtil
import unnamed.launchInLifecycleScope

/**
 * 登录页面
 */
class LoginActivity : BaseVMActivity<ActivityLoginBinding, LoginViewModel>() {

    /**
     * These may be null, and the key handling does nothing for a fragment that is null or has no
     * binding.
     */
    var qrTabFragment: LoginQrFragment? = null
    var accountTabFragment: LoginAccountFragment? = null
    var loginFailDialog: LoginFailDialog? = null
    /**
     * Starts at 0, so on the first back press the difference from the clock is always over 2000
     * and the toast is shown.
     */
    private var lastBackPressTime = 0L

    private val serverModel: VideoServerModel? by CommonExt.extra("SERVER")
    /**
     * Shared with dispatchKeyEvent, where true means keys drive the tabs and false means they go
     * to page content.
     */
    private var focusOnTabs = true
    val tabTitles = mutableListOf<String>()
    private val loginSharedStore by lazy(LazyThreadSafetyMode.NONE) { MmkvPreferences() }

    companion object {
        private val defaultPageConfig = FileDeleter(8)

        /** Opens the login page for [server]. */
        @JvmStatic
        fun start(activity: Activity, server: VideoServerModel) {
            val intent = Intent(activity, LoginActivity::class.java)
            intent.putExtra("SERVER", server)
            activity.startActivity(intent)
        }

        @JvmStatic
        fun startLoginWithServer(activity: Activity, server: VideoServerModel) = start(activity, server)
    }

    /** Same as [setTabFocus]; the pages call it by this name. */
    fun switchTabFocus(isFocused: Boolean) = setTabFocus(isFocused)

    fun setTabFocus(isFocused: Boolean) {
        focusOnTabs = isFocused
        if (isFocused) {
            AppUtils.showView(binding.loginFocusTab)
            binding.loginFocusTab.requestFocus()
            binding.loginTab.visibility = View.INVISIBLE
        } else {
            binding.loginFocusTab.visibility = View.INVISIBLE
            AppUtils.showView(binding.loginTab)
        }
    }

    /**
     * Called once for each strip, and each one registers its own page listener on the same
     * ViewPager, so both strips follow the current page.
     */
    private fun bindIndicator(indicator: MagicIndicator, isFocus: Boolean) {
        val navigator = CommonNavigator(this)
        navigator.adapter = TabTitleAdapter(this@LoginActivity, isFocus)
        indicator.navigator = navigator
        binding.loginViewPager.addOnPageChangeListener(IndicatorPageListener(indicator))
    }

    /**
     * Keys that the tab logic consumes return true before super is called, and any key it does not
     * handle falls through to normal dispatch.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (focusOnTabs) {
            if (KeyUtils.isUpKey(event)) {
                setTabFocus(false)
                binding.tvSwitch.requestFocus()
                return true
            }
            // Down always consumes the key, but focus moves to the user name field only from the
            // account page, so on the QR page it does nothing.
            if (KeyUtils.isDownKey(event)) {
                if (binding.loginViewPager.currentItem != 0) {
                    setTabFocus(false)
                    val accountFragment = accountTabFragment
                    if (accountFragment != null) {
                        val accountBinding =
                            if (accountFragment.view != null) accountFragment.binding else null
                        accountBinding?.etUserName?.requestFocus()
                    }
                }
                return true
            }
            if (binding.loginViewPager.currentItem != 0) {
                if (KeyUtils.isLeftKey(event) && binding.loginViewPager.currentItem == 1) {
                    binding.loginViewPager.currentItem = 0
                    return true
                }
            } else {
                if (KeyUtils.isRightKey(event)) {
                    binding.loginViewPager.currentItem = 1
                    return true
                }

                // Confirm on the QR page reloads the code only while the error refresh overlay is
                // visible, and it is consumed in every case.
                if (KeyUtils.isConfirmKey(event)) {
                    val qrFragment = qrTabFragment
                    if (qrFragment != null) {
                        val qrBinding = if (qrFragment.view != null) qrFragment.binding else null
                        if (qrBinding != null) {
                            val llErrorRefresh = qrBinding.ivQr.findViewById<View>(R.id.ll_error_refresh)
                            if (llErrorRefresh?.visibility == View.VISIBLE) {
                                qrBinding.ivQr.showLoading()
                                qrFragment.obtainLoginViewModel().refreshQrCode()
                            }
                        }
                    }
                    return true
                }

            }
        }
        else {
            // Once focus has left the tabs, every key-down asks the account fragment to reapply
            // focus to its current target, passing false for confirm and true for any other key.
            if (accountTabFragment != null && accountTabFragment!!.view != null && event.action == KeyEvent.ACTION_DOWN) {
                if (KeyUtils.isConfirmKey(event)) {
                    accountTabFragment!!.updateFocusable(accountTabFragment!!.view?.findFocus(), false)
                } else
                    accountTabFragment!!.updateFocusable(accountTabFragment!!.view?.findFocus(), true)
            }
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The double-press exit applies only when this is the only activity in the tracker, and
        // otherwise back behaves normally. For example, presses at 10000 ms and 11500 ms differ by
        // 1500, so the second press finishes the activity, and a gap of exactly 2000 also finishes
        // it.
        if (ResourceUtils.getActivityTracker().activities.size == 1) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // a second back press within two seconds closes the app
                if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                    ToastUtil.show(0, getString(R.string.press_again_to_exit_the_application), false)
                    lastBackPressTime = System.currentTimeMillis()
                    return true
                }
                finish()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun initListener() {
        binding.tvSwitch.setOnKeyListener(SwitchKeyListener(0, this@LoginActivity))
    }

    override fun observeData() {
        // Starts three coroutines in the lifecycle scope, and the two LoginStateCollector
        // instances differ only in their last argument.
        launchInLifecycleScope(MultiCaseSuspendLambda(this, null, 15))
        launchInLifecycleScope(LoginStateCollector(this, null, 0))
        launchInLifecycleScope(LoginStateCollector(this, null, 1))
        // Failed password attempts (user names): a toast, from the sixth of one user on the fail dialog.
        launchInLifecycleScope { viewModel.inputFlow.collect(LoginEmitter(this@LoginActivity, 0)) }
    }

    override fun initView(savedInstanceState: Bundle?) {
        serverModel?.apply {
            // The name row is filled only when serviceName is non-blank, while the host is always
            // shown whenever a server model exists.
            if (serviceName != null && !StringUtils.isBlank(serviceName)) {
                binding.tvServerName.text = realServerName
            }
            binding.tvServerIp.text = realHost.toString()
        }
        // The titles are added in page order, QR then account, matching indices 0 and 1 used in
        // dispatchKeyEvent.
        tabTitles.add(getString(R.string.login_for_qr))
        tabTitles.add(getString(R.string.login_for_account))
        bindIndicator(binding.loginTab, false)
        bindIndicator(binding.loginFocusTab, true)
        binding.loginViewPager.adapter = LoginPagerAdapter(this@LoginActivity, supportFragmentManager)
        // Opens on the stored LOGIN_TYPE page, or on the QR page when no value is stored.
        binding.loginViewPager.currentItem = loginSharedStore.mmkv?.getInt("LOGIN_TYPE", 0) ?: 0
    }
}
