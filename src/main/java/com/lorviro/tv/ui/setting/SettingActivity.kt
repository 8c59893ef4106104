/*
 * Builds the settings screen, with a row of SettingTabView tabs beside a pager of setting
 * fragments. The connection tab and its fragment are present only while PlayerFnConnector reports
 * a connection. initView sets tab visibility, rebuilds the fragment list and adapter, then
 * collects the visible tabs into tabViews and hands them to the root view for D-pad left handling.
 * initListener reads tabViews, so it covers only tabs already collected when it runs.
 */
package com.lorviro.tv.ui.setting

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.lorviro.framework.base.BaseVMActivity
import com.lorviro.tv.widgets.tab.FragmentTabView
import com.lorviro.tv.R
import com.lorviro.tv.databinding.ActivitySettingBinding
import com.lorviro.tv.ui.setting.view.SettingTabView
import com.lorviro.tv.ui.setting.viewmodel.SettingViewModel
import unnamed.AppHelper
import unnamed.AppUtils2
import unnamed.AppearanceSettingFragment
import unnamed.BaseFragment
import unnamed.FragmentRemover
import unnamed.PlayerFnConnector
import unnamed.SettingFnFragment
import unnamed.SettingKeyListener
import unnamed.SettingTabFocusListener
import unnamed.SettingUpdateCallback
import unnamed.PlaySettingFragment
import unnamed.ViewVisibility

class SettingActivity : BaseVMActivity<ActivitySettingBinding, SettingViewModel>() {
    companion object

    /**
     * Holds only the tabs that were visible the last time initView ran, in layout order.
     */
    val tabViews = arrayListOf<SettingTabView>()
    val fragments = arrayListOf<Fragment>()

    override fun initListener() {
        // Each key listener gets this filtered list, so its index counts only visible tabs.
        val tabs = tabViews.filter { it.visibility == View.VISIBLE }
        tabs.forEachIndexed { index, settingTabView ->
            settingTabView.setOnKeyListener(SettingKeyListener(index, tabs))
        }

        tabViews.forEachIndexed { index, settingTabView ->
            settingTabView.setOnFocusChangeListener(SettingTabFocusListener(this, settingTabView, index))
        }

    }

    override fun initView(bundle: Bundle?) {
        // The fn tab is hidden here when there is no connection and is shown and retitled below
        // when there is one, so its visibility follows the connection state at this call.
        if (!PlayerFnConnector.getInstance().isConnected()) {
            ViewVisibility.gone(binding.llFn)
        }
        binding.llPlay.setTitle(R.string.play_preference)
        binding.llAppearance.setTitle(R.string.appearance)

        if (PlayerFnConnector.getInstance().isConnected()) {
            ViewVisibility.show(binding.llFn)
            binding.llFn.setTitle(AppUtils2.getConnectString(this, R.string.connection_preference))
        }

        // Caps the pager's current page at the last tab index before marking the selection. For
        // example, page 2 with tabs 0..1 selects tab 1.
        val select = binding.tabContent.currentItem.coerceAtMost(tabViews.lastIndex)
        tabViews.forEachIndexed { index, it ->
            it.setTabSelected(index == select)
        }

        // Fragments from the previous list that are ready and still have a view get onResume
        // before the list is replaced.
        fragments.forEach {
            if (it is BaseFragment<*> && it.isReady() && it.view != null) {
                it.onResume()
            }
        }
        // Pushes the current configuration down the whole view tree.
        window.decorView.dispatchConfigurationChanged(resources.configuration)
        fragments.clear()
        fragments.add(PlaySettingFragment())
        fragments.add(AppearanceSettingFragment())
        if (PlayerFnConnector.getInstance().isConnected()) {
            fragments.add(SettingFnFragment())
        }
        val lastPosition = 0
        // The list always holds at least two fragments here, so coerceIn gets a valid range, and 0
        // stays 0.
        val position = lastPosition.coerceIn(0, fragments.lastIndex)
        binding.tabContent.adapter =
            FragmentRemover(
                supportFragmentManager,
                fragments
            )
        FragmentTabView.selectTab(binding.tabContent, position)
        tabViews.clear()
        tabViews.addAll(
            listOf(
                binding.llPlay, binding.llAppearance, binding.llLanguage, binding.llFn
            ).filter { it.visibility == View.VISIBLE })
        // tabViews is rebuilt only after visibility is settled, so the root view can only jump to
        // a visible tab.
        binding.tabContentRoot.tabItemViews = tabViews
        // Play is marked selected and focused to match pager position 0.
        binding.llPlay.setTabSelected(true)
        binding.llPlay.requestFocus()
        AppHelper.getInstance().request(SettingUpdateCallback(viewModel, 0))
    }
}
