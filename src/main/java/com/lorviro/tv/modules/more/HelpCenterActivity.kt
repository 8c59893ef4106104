package com.lorviro.tv.modules.more

import android.os.Bundle
import com.lorviro.framework.base.BaseActivity
import com.lorviro.tv.databinding.ActivityHelpCenterLayoutBinding
import com.lorviro.tv.widgets.LoginQrView
import unnamed.CommonHelper

class HelpCenterActivity : BaseActivity<ActivityHelpCenterLayoutBinding>() {

	override fun initView(savedInstanceState: Bundle?) {
		LoginQrView.showQrCode(
			binding.ivQr,
			CommonHelper.buildUrl("help"),
			0,
			6
		)
	}
}
