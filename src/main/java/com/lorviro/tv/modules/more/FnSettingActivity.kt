/*
 * Settings screen for the connection preference. It has three mutually exclusive priority rows
 * (speed, public network, fn) and a P2P toggle row. Focus changes scale each row through
 * FocusScaleHelper and recolor its label. Clicks reach FnSettingClickHandler with ids 0 to 3.
 * applyNetPriority reads the cached FnConfigCache.fnSettingConfig and shows only the marker icon
 * that matches the saved priority. It can be called again to redraw the screen after the config
 * changes.
 */
package com.lorviro.tv.modules.more

import android.os.Bundle
import android.view.View
import com.lorviro.framework.base.BaseActivity
import com.lorviro.tv.R
import com.lorviro.tv.bean.FnNetPriority
import com.lorviro.tv.databinding.ActivityFnSettingBinding
import unnamed.AppUtils2
import unnamed.CoroutineLauncher
import unnamed.FocusScaleHelper
import unnamed.FnConfigCache
import unnamed.FnSettingClickHandler
import unnamed.ViewVisibility

class FnSettingActivity : BaseActivity<ActivityFnSettingBinding>(), View.OnFocusChangeListener {

	companion object {
		const val DEFAULT_ID = 0x00
	}

	/**
	 * A single helper is shared by all four rows through onFocusChange.
	 */
	val focusHelper = FocusScaleHelper(6)

	override fun onFocusChange(v: View?, hasFocus: Boolean) {
		focusHelper.onFocusChanged(v, hasFocus)
		// Only the listed rows get recolored; any other view gets just the scale effect. Each of
		// the three priority rows also marks its icon as selected while focused. The P2P row
		// changes only its text color.
		when (v) {
			binding.llSpeed -> {
				binding.tvSpeed.setTextColor(CoroutineLauncher.getColor(this, if (hasFocus) R.color.text_title_fix else R.color.text_prose))
				binding.ivSpeed.isSelected = hasFocus
			}
			binding.llPubNet -> {
				binding.tvPubNet.setTextColor(CoroutineLauncher.getColor(this, if (hasFocus) R.color.text_title_fix else R.color.text_prose))
				binding.ivPubNet.isSelected = hasFocus
			}
			binding.llFn -> {
				binding.tvFn.setTextColor(CoroutineLauncher.getColor(this, if (hasFocus) R.color.text_title_fix else R.color.text_prose))
				binding.ivFn.isSelected = hasFocus
			}
			binding.llP2p -> {
				binding.tvP2p.setTextColor(CoroutineLauncher.getColor(this, if (hasFocus) R.color.text_title_fix else R.color.text_prose))
			}
		}
	}

	override fun initListener() {
		binding.llSpeed.onFocusChangeListener = this
		binding.llPubNet.onFocusChangeListener = this
		binding.llFn.onFocusChangeListener = this
		binding.llP2p.onFocusChangeListener = this
		// P2P is 0, speed 1, public network 2 and fn 3. This is not the order in which the focus
		// listeners are set above.
		ViewVisibility.setOnClick(binding.llP2p, FnSettingClickHandler(this, DEFAULT_ID))
		ViewVisibility.setOnClick(binding.llSpeed, FnSettingClickHandler(this, DEFAULT_ID + 1))
		ViewVisibility.setOnClick(binding.llPubNet, FnSettingClickHandler(this, DEFAULT_ID + 2))
		ViewVisibility.setOnClick(binding.llFn, FnSettingClickHandler(this, DEFAULT_ID + 3))
	}

	override fun initView(savedInstanceState: Bundle?) {
		binding.tvFnConnectPreference.text = AppUtils2.getConnectString(this, R.string.fn_connect_preference)
		binding.tvFnConnectPreferenceDesc.text = AppUtils2.getConnectString(this, R.string.fn_connect_preference_desc)
		applyNetPriority()
	}

	/**
	 * netPriority is compared with FnNetPriority ordinals, so the stored value is an enum
	 * position. For example, a value equal to SPEED.ordinal shows ivSpeed and hides the other two.
	 * A value that matches none of the three leaves the icons as they were, while scP2p is always
	 * synced from p2pStatus.
	 */
	fun applyNetPriority() {
		val config = FnConfigCache.fnSettingConfig
		binding.scP2p.isChecked = config.p2pStatus
		when (config.netPriority) {
			FnNetPriority.SPEED.ordinal -> {
				ViewVisibility.show(binding.ivSpeed)
				ViewVisibility.hide(binding.ivPubNet)
				ViewVisibility.hide(binding.ivFn)
            }
			FnNetPriority.PUB_NET.ordinal -> {
				ViewVisibility.hide(binding.ivSpeed)
				ViewVisibility.show(binding.ivPubNet)
				ViewVisibility.hide(binding.ivFn)
            }
			FnNetPriority.FN.ordinal -> {
				ViewVisibility.hide(binding.ivSpeed)
				ViewVisibility.hide(binding.ivPubNet)
				ViewVisibility.show(binding.ivFn)
            }
        }
	}

}
