package com.lorviro.tv.modules.more

import android.os.Bundle
import com.lorviro.framework.base.BaseActivity
import com.lorviro.tv.R
import com.lorviro.tv.databinding.ActivityOpinionLayoutBinding
import javax.net.ssl.HttpsURLConnection
import unnamed.AppUtils2
import unnamed.CommonHelper
import unnamed.LoginManager
import unnamed.TrustConfig

class FeedbackActivity : BaseActivity<ActivityOpinionLayoutBinding>() {

	override fun initView(savedInstanceState: Bundle?) {
		getBinding().tvFeedbackFollowTips.text = getString(R.string.fn_feedback_follow_tips, getString(R.string.fn_fn_os))

		val model = LoginManager.getInstance().getCurrentServer()
		if (model != null && !model.isHttps) {
			TrustConfig.enable()
		}

		var url = CommonHelper.buildUrl("static",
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

		url = CommonHelper.buildUrl("static",
			4, "events/qrcode/group.png", null)
		AppUtils2.loadImageWithOptions(
			getBinding().ivTencentGroup,
			url,
			0,
			R.drawable.group,
			R.drawable.group,
			null,
			null,
			null,
			null,
			242
		)
	}

	override fun onDestroy() {
		val model = LoginManager.getInstance().getCurrentServer()
		if (model != null && !model.isHttps) {
			HttpsURLConnection.setDefaultSSLSocketFactory(TrustConfig.socketFactory)
			HttpsURLConnection.setDefaultHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())
		}
		super.onDestroy()
	}
}
