package com.lorviro.tv.modules.more

import android.os.Bundle
import com.lorviro.framework.base.BaseActivity
import com.lorviro.tv.R
import com.lorviro.tv.databinding.ActivityAboutLayoutBinding
import unnamed.AboutClickHandler
import unnamed.AppUtils2
import unnamed.CommonHelper
import unnamed.EpisodeLocator

class AboutActivity : BaseActivity<ActivityAboutLayoutBinding>() {

	companion object {
		const val DEFAULT_ID = 0x00
	}

	override fun initListener() {
		EpisodeLocator.setOnClick(AboutClickHandler(this, DEFAULT_ID), getBinding().tvPrivacyAgreement)
		EpisodeLocator.setOnClick(AboutClickHandler(this, DEFAULT_ID + 1), getBinding().tvTermsOfService)
	}

	override fun initView(savedInstanceState: Bundle?) {
		getBinding().tvAbout.text = AppUtils2.getFnString(this, R.string.about_fn)

		getBinding().tvAboutTips.text = getString(
			R.string.fn_about_tips,
			getString(R.string.fn_tv),
			getString(R.string.fn),
			getString(R.string.fn_os)
		)

		getBinding().tvFeedbackFollowTips.text = getString(
			R.string.fn_feedback_follow_tips, getString(R.string.fn_fn_os)
		)

		getBinding().tvPrivacyAgreement.requestFocus()

		val url = CommonHelper.buildUrl("static",
			4, "events/qrcode/gzh.png", null)
		AppUtils2.loadImageWithOptions(
			getBinding().ivTencentIsux,
			url,
			0,
			R.drawable.gzh,
			R.drawable.gzh,
			null,
			null,
			null,
			null,
			242
		)
	}
}
