/*
 * Fills the About screen with formatted app text and a QR image fetched from the server, and wires
 * the privacy and terms links to click handlers. initListener gives both links the same handler
 * class, told apart only by an integer id. initView sets the text, moves focus and loads the
 * image.
 */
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
		// The privacy link gets DEFAULT_ID (0) and the terms link gets DEFAULT_ID + 1 (1), so the
		// two ids must stay distinct.
		EpisodeLocator.setOnClick(AboutClickHandler(this, DEFAULT_ID), binding.tvPrivacyAgreement)
		EpisodeLocator.setOnClick(AboutClickHandler(this, DEFAULT_ID + 1), binding.tvTermsOfService)
	}

	override fun initView(savedInstanceState: Bundle?) {
		binding.tvAbout.text = AppUtils2.getFnString(this, R.string.about_fn)

		binding.tvAboutTips.text = getString(
			R.string.fn_about_tips,
			getString(R.string.fn_tv),
			getString(R.string.fn),
			getString(R.string.fn_os)
		)

		binding.tvFeedbackFollowTips.text = getString(
			R.string.fn_feedback_follow_tips, getString(R.string.fn_fn_os)
		)

		// Initial focus goes to the privacy link, so key navigation starts on the first link.
		binding.tvPrivacyAgreement.requestFocus()

		// The image path sits under the "static" segment, and the bundled gzh drawable fills both
		// of the last two slots.
		val url = CommonHelper.buildUrl("static", "events/qrcode/gzh.png")
		AppUtils2.loadImageWithOptions(
			binding.ivTencentIsux,
			url,
			0,
			R.drawable.gzh,
			R.drawable.gzh
		)
	}
}
