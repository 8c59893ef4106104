/*
 * Shows the feedback screen: a follow tip and two QR images fetched from the server's static path,
 * each with its own bundled drawable. When a login server is recorded and is not HTTPS, initView
 * calls TrustConfig.enable(). onDestroy resets the HttpsURLConnection defaults under the same
 * condition.
 */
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
		binding.tvFeedbackFollowTips.text = getString(R.string.fn_feedback_follow_tips, getString(R.string.fn_fn_os))

		// If no login server is recorded, the model is null, and neither this step nor the one in
		// onDestroy runs.
		val model = LoginManager.getInstance().getLoginServer()
		if (model != null && !model.isHttps) {
			TrustConfig.enable()
		}

		var url = CommonHelper.buildUrl("static", "events/qrcode/gzh.png")
		AppUtils2.loadImageWithOptions(
			binding.ivTencentIsux,
			url,
			0,
			R.drawable.gzh,
			R.drawable.gzh
		)

		// The url variable is reused for the second image, which pairs the group path with the
		// bundled group drawable.
		url = CommonHelper.buildUrl("static", "events/qrcode/group.png")
		AppUtils2.loadImageWithOptions(
			binding.ivTencentGroup,
			url,
			0,
			R.drawable.group,
			R.drawable.group
		)
	}

	override fun onDestroy() {
		// The login server is read again here instead of being stored from initView, and the reset
		// happens before super.onDestroy().
		val model = LoginManager.getInstance().getLoginServer()
		if (model != null && !model.isHttps) {
			HttpsURLConnection.setDefaultSSLSocketFactory(TrustConfig.socketFactory)
			HttpsURLConnection.setDefaultHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())
		}
		super.onDestroy()
	}
}
