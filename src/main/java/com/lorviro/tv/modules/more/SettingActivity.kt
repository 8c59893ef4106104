/*
 * Settings screen with four focusable entries: one runs an update check and three open the help,
 * opinion and about screens. Focus changes on all four go to one shared FocusAnimHelper. The
 * update checker is created on first use and reused after that. initData runs a check that shows
 * nothing, while a click on the check entry forces it to be shown. Permission results are passed
 * on to that same checker once it exists.
 */
package com.lorviro.tv.modules.more

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.lorviro.base.entity.config.UpdateAppInfo
import com.lorviro.framework.base.BaseActivity
import com.lorviro.tv.databinding.ActivitySettingLayoutBinding
import com.lorviro.tv.utils.upgrade.AppUpgrade

import unnamed.FocusAnimHelper
import unnamed.UpgradeCallback
import unnamed.UpgradeShowType
import unnamed.ViewClicks

class SettingActivity : BaseActivity<ActivitySettingLayoutBinding>(), View.OnFocusChangeListener {

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        focusHelper.onFocusChange(view, hasFocus)
    }


    override fun initView(savedInstanceState: Bundle?) {
        binding.apply {
            // Pointing each entry at this activity sends all focus changes to the same
            // focusHelper.
            tvCheckUpdate.onFocusChangeListener = this@SettingActivity
            clHelp.onFocusChangeListener = this@SettingActivity
            clOpinion.onFocusChangeListener = this@SettingActivity
            clAbout.onFocusChangeListener = this@SettingActivity
        }
        ViewClicks.setOnClick({
            checkUpgrade(true);
        }, binding.tvCheckUpdate)
        ViewClicks.setOnClick({
            startActivity(Intent(this, HelpCenterActivity::class.java))
        }, binding.clHelp)
        ViewClicks.setOnClick({
            startActivity(Intent(this, OpinionActivity::class.java))
        }, binding.clOpinion)
        ViewClicks.setOnClick({
            startActivity(Intent(this, AboutActivity::class.java))
        }, binding.clAbout)

    }

    var updateInfo: UpdateAppInfo? = null

    var appUpgrade: AppUpgrade? = null

    /**
     * The first call creates AppUpgrade with the activity's lifecycle and a callback, so later
     * calls, silent or forced, reuse that one instance and its listener.
     */
    fun checkUpgrade(isForceCheck: Boolean) {
        if (appUpgrade == null) {
            appUpgrade = AppUpgrade(this, lifecycle).apply {
                listener = UpgradeCallback(this@SettingActivity, 1)
            }
        }
        appUpgrade?.checkUpdate(if (isForceCheck) UpgradeShowType.TYPE_SHOW_FORCE else UpgradeShowType.TYPE_NOT_SHOW)
    }

    companion object

    /**
     * Created during construction, so it already exists when initView sets the focus listeners.
     */
    val focusHelper = FocusAnimHelper(4, 2, false)

    override fun initData() {
        checkUpgrade(false)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results reach the checker only if a check has created it; before that the call does
        // nothing.
        appUpgrade?.onPermissionResult(requestCode, permissions, grantResults)
    }
}
