/*
 * Shows a QR code that encodes the server URL CommonHelper builds for the "help" path.
 */
package com.lorviro.tv.modules.more

import android.os.Bundle
import com.lorviro.framework.base.BaseActivity
import com.lorviro.tv.databinding.ActivityHelpCenterLayoutBinding
import unnamed.CommonHelper

class HelpCenterActivity : BaseActivity<ActivityHelpCenterLayoutBinding>() {

	override fun initView(savedInstanceState: Bundle?) {
		binding.ivQr.showQrCode(CommonHelper.buildUrl("help"))
	}
}
