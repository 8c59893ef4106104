/*
 * Shows two remote images, each with a bundled drawable as fallback. While open, it switches the
 * SSL setup for servers that aren't HTTPS. initView enables SslHelper when the current server
 * isn't HTTPS. onDestroy checks the same condition and resets the HttpsURLConnection defaults
 * before calling super.
 */
package com.lorviro.tv.modules.more

import android.os.Bundle
import com.lorviro.framework.base.BaseActivity
import com.lorviro.tv.R
import com.lorviro.tv.databinding.ActivityOpinionLayoutBinding
import javax.net.ssl.HttpsURLConnection
import unnamed.ActivityCompanion
import unnamed.CoroutineLauncher
import unnamed.EventRegistry
import unnamed.SslHelper

class OpinionActivity : BaseActivity<ActivityOpinionLayoutBinding>() {

    companion object {
        @JvmField
        val starter = ActivityCompanion(8, 0)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Non-HTTPS servers switch the SSL setup here; onDestroy puts it back.
        EventRegistry.serverStore().getCurrentServer()?.run { if (isHttps.not()) SslHelper.enable() }

        // Each call pairs a remote URL with a bundled drawable, passed twice.
        CoroutineLauncher.loadImage(binding.ivTencentIsux, "https://static.vendor.example/events/qrcode/gzh.png", 0, R.drawable.gzh, R.drawable.gzh, null, null, 50)
        CoroutineLauncher.loadImage(binding.ivTencentGroup, "https://static.vendor.example/events/qrcode/group.png", 0, R.drawable.group, R.drawable.group, null, null, 50)
    }

    override fun onDestroy() {
        EventRegistry.serverStore().getCurrentServer()?.run {
            if (isHttps.not()) {
                // Sets the default socket factory to SslHelper.defaultSocketFactory when the
                // server isn't HTTPS, the same case in which initView enabled SslHelper.
                HttpsURLConnection.setDefaultSSLSocketFactory(SslHelper.defaultSocketFactory)
                HttpsURLConnection.setDefaultHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())
            }
        }

        super.onDestroy()
    }
}
