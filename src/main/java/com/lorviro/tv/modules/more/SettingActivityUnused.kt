/*
 * The first commit's versions of members of SettingActivity that the build does not hold as they
 * were (initViews), kept out of the build (see the README): the built SettingActivity has its own
 * initViews; they need names that exist nowhere here, or that the tree's classes lack or hide:
 * HelpActivity, SettingOpinionActivity, mContext, SettingAboutActivity. It keeps the class's
 * first-commit name.
 */
package com.lorviro.tv.modules.more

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
    override fun initViews() {
        binding.apply {
            tvCheckUpdate.onFocusChangeListener = this@SettingActivity
            clHelp.onFocusChangeListener = this@SettingActivity
            clOpinion.onFocusChangeListener = this@SettingActivity
            clAbout.onFocusChangeListener = this@SettingActivity
        }
        ViewClicks.setOnClick({
            checkUpgrade(true);
        }, binding.tvCheckUpdate)
        ViewClicks.setOnClick({
            HelpActivity.start(this)
        }, binding.clHelp)
        ViewClicks.setOnClick({
            SettingOpinionActivity.start(this, mContext::class.java.simpleName)
        }, binding.clOpinion)
        ViewClicks.setOnClick({
            SettingAboutActivity.start(this)
        }, binding.clAbout)

    }
}
