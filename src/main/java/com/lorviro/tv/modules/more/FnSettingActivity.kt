package com.lorviro.tv.modules.more

import android.os.Bundle
import android.view.View
import com.lorviro.framework.base.BaseActivity
import com.lorviro.tv.R
import com.lorviro.tv.bean.FnNetPriority
import com.lorviro.tv.databinding.ActivityFnSettingBinding
import unnamed.AppUtils2
import unnamed.CoroutineLauncher
import unnamed.DebugConfig
import unnamed.FnConfigCache
import unnamed.FnSettingClickHandler
import unnamed.ViewVisibility

class FnSettingActivity : BaseActivity<ActivityFnSettingBinding>(), View.OnFocusChangeListener {

	companion object {
		const val DEFAULT_ID = 0x00
	}

	val focusHelper = DebugConfig(6)

	override fun onFocusChange(v: View?, hasFocus: Boolean) {
		focusHelper.onFocusChanged(v, hasFocus)
		when (v) {
			getBinding().llSpeed -> {
				getBinding().tvSpeed.setTextColor(CoroutineLauncher.getColor(this, if (hasFocus) R.color.text_title_fix else R.color.text_prose))
				getBinding().ivSpeed.isSelected = hasFocus
			}
			getBinding().llPubNet -> {
				getBinding().tvPubNet.setTextColor(CoroutineLauncher.getColor(this, if (hasFocus) R.color.text_title_fix else R.color.text_prose))
				getBinding().ivPubNet.isSelected = hasFocus
			}
			getBinding().llFn -> {
				getBinding().tvFn.setTextColor(CoroutineLauncher.getColor(this, if (hasFocus) R.color.text_title_fix else R.color.text_prose))
				getBinding().ivFn.isSelected = hasFocus
			}
			getBinding().llP2p -> {
				getBinding().tvP2p.setTextColor(CoroutineLauncher.getColor(this, if (hasFocus) R.color.text_title_fix else R.color.text_prose))
			}
		}
	}

	override fun initListener() {
		getBinding().llSpeed.onFocusChangeListener = this
		getBinding().llPubNet.onFocusChangeListener = this
		getBinding().llFn.onFocusChangeListener = this
		getBinding().llP2p.onFocusChangeListener = this
		ViewVisibility.setOnClick(getBinding().llP2p, FnSettingClickHandler(this, DEFAULT_ID))
		ViewVisibility.setOnClick(getBinding().llSpeed, FnSettingClickHandler(this, DEFAULT_ID + 1))
		ViewVisibility.setOnClick(getBinding().llPubNet, FnSettingClickHandler(this, DEFAULT_ID + 2))
		ViewVisibility.setOnClick(getBinding().llFn, FnSettingClickHandler(this, DEFAULT_ID + 3))
	}

	override fun initView(savedInstanceState: Bundle?) {
		getBinding().tvFnConnectPreference.text = AppUtils2.getConnectString(this, R.string.fn_connect_preference)
		getBinding().tvFnConnectPreferenceDesc.text = AppUtils2.getConnectString(this, R.string.fn_connect_preference_desc)
		applyNetPriority()
	}

	fun applyNetPriority() {
		val config = FnConfigCache.fnSettingConfig
		getBinding().scP2p.isChecked = config.p2pStatus
		when (config.netPriority) {
			FnNetPriority.SPEED.ordinal -> {
				ViewVisibility.show(getBinding().ivSpeed)
				ViewVisibility.hide(getBinding().ivPubNet)
				ViewVisibility.hide(getBinding().ivFn)
            }
			FnNetPriority.PUB_NET.ordinal -> {
				ViewVisibility.hide(getBinding().ivSpeed)
				ViewVisibility.show(getBinding().ivPubNet)
				ViewVisibility.hide(getBinding().ivFn)
            }
			FnNetPriority.FN.ordinal -> {
				ViewVisibility.hide(getBinding().ivSpeed)
				ViewVisibility.hide(getBinding().ivPubNet)
				ViewVisibility.show(getBinding().ivFn)
            }
        }
	}

}
