/*
 * Hub screen with the update check, help, feedback, about and settings entries. Each entry scales
 * on focus and reaches MoreMenuAction with an integer code from 0 to 4. initView fills the labels
 * and the version line, shows the version status and starts a silent update check. AppUpgrade is
 * created lazily, once per activity, and also receives the permission results forwarded from
 * onRequestPermissionsResult.
 */
package com.lorviro.tv.modules.more

import android.content.pm.PackageInfo
import android.os.Bundle
import android.view.View
import com.lorviro.base.entity.config.UpdateAppInfo
import com.lorviro.framework.base.BaseActivity
import com.lorviro.tv.R
import com.lorviro.tv.databinding.ActivityMoreLayoutBinding
import com.lorviro.tv.utils.upgrade.AppUpgrade
import unnamed.ActivityListener
import unnamed.AppContext
import unnamed.AppUtils2
import unnamed.CoroutineLauncher
import unnamed.FocusScaleHelper
import unnamed.EpisodeLocator
import unnamed.MoreMenuAction
import unnamed.UpdateType

class MoreActivity : BaseActivity<ActivityMoreLayoutBinding>(), View.OnFocusChangeListener {

	/**
	 * When non-null, the status line shows this version name instead of the installed one. Nothing
	 * in this class assigns it.
	 */
	var updateInfo: UpdateAppInfo? = null
	var appUpgrade: AppUpgrade? = null
	val focusHelper = FocusScaleHelper(4)

	companion object {
		const val DEFAULT_CODE = 0x00
	}

	override fun onFocusChange(v: View?, hasFocus: Boolean) {
		focusHelper.onFocusChanged(v, hasFocus)
	}

	override fun initListener() {
		binding.tvCheckUpdate.onFocusChangeListener = this
		binding.clHelp.onFocusChangeListener = this
		binding.clOpinion.onFocusChangeListener = this
		binding.clAbout.onFocusChangeListener = this
		binding.clSetting.onFocusChangeListener = this
		// The codes are: check update 0, help 1, feedback 2, about 3, settings 4.
		EpisodeLocator.setOnClick(MoreMenuAction(this, DEFAULT_CODE), binding.tvCheckUpdate)
		EpisodeLocator.setOnClick(MoreMenuAction(this, DEFAULT_CODE + 1), binding.clHelp)
		EpisodeLocator.setOnClick(MoreMenuAction(this, DEFAULT_CODE + 2), binding.clOpinion)
		EpisodeLocator.setOnClick(MoreMenuAction(this, DEFAULT_CODE + 3), binding.clAbout)
		EpisodeLocator.setOnClick(MoreMenuAction(this, DEFAULT_CODE + 4), binding.clSetting)
	}

	override fun initView(savedInstanceState: Bundle?) {
		binding.tvTitle.setText(R.string.more)
		binding.tvSetting.setText(R.string.setting)
		binding.tvVersionCheck.setText(R.string.version_update)
		binding.tvOpinion.setText(R.string.feedback)
		binding.tvHelp.setText(R.string.help_center)
		binding.tvAbout.text = AppUtils2.getFnString(this, R.string.about_fn)

		// A missing versionInfo or an empty field falls back to the unknown string. For example, a
		// null versionInfo gives "" and then the unknown text.
		var versionName = AppContext.versionInfo?.version ?: ""
		if (versionName.isEmpty()) {
			versionName = getString(R.string.unknown)
		}
		var mediaVersion = AppContext.versionInfo?.mediasrvVersion ?: ""
		if (mediaVersion.isEmpty()) {
			mediaVersion = getString(R.string.unknown)
		}
		binding.tvVersion.text = getString(
			R.string.media_version_s_s, getString(R.string.fn_tv), versionName,
			mediaVersion
		)
		refreshVersionStatus()
		// Passing false maps to TYPE_NOT_SHOW, so the automatic check on opening doesn't use the
		// forced display.
		checkUpdate(false)
	}

	override fun onRequestPermissionsResult(
		requestCode: Int,
		permissions: Array<out String>,
		grantResults: IntArray
	) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		// Results are forwarded only once appUpgrade exists; initView creates it through
		// checkUpdate.
		appUpgrade?.onPermissionResult(requestCode, permissions, grantResults)
	}

	fun checkUpdate(isShowLoadingDialog: Boolean) {
		// Later calls reuse the same AppUpgrade, which is tied to this activity's lifecycle, and
		// so keep the listener set here.
		if (appUpgrade == null) {
			val upgrade = AppUpgrade(this, lifecycle)
			upgrade.listener = ActivityListener(26, this)
			appUpgrade = upgrade
		}
		// Passing true selects TYPE_SHOW_FORCE, and false selects TYPE_NOT_SHOW.
		appUpgrade?.checkUpdate(
			if (isShowLoadingDialog) UpdateType.TYPE_SHOW_FORCE else UpdateType.TYPE_NOT_SHOW
		)
	}

	fun refreshVersionStatus() {
		if (updateInfo != null) {
			// The new version name is uppercased, so "v2.1.0" shows as "V2.1.0".
			binding.tvVersionStatus.text = getString(
				R.string.discover_new_version,
				updateInfo!!.versionName.uppercase()
			)
			binding.tvVersionStatus.setTextColor(
				CoroutineLauncher.getColor(
					this, R.color.brand_default
				)
			)
		} else {
			// A failed package lookup is ignored, and the status text is then left unchanged.
			var pInfo: PackageInfo? = null
			try {
				pInfo = packageManager.getPackageInfo(packageName, 0)
			} catch (_: Exception) {
			}
			if (pInfo != null) {
				// Quote characters are removed and a V is prepended, so versionName "1.2.3" shows
				// as "V1.2.3".
				binding.tvVersionStatus.text = getString(
					R.string.this_is_the_latest_version_s,
					"V${pInfo.versionName?.replace("\"", "")}"
				)
			}
        }
	}
}
