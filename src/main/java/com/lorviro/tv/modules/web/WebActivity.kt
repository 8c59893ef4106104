/*
 * Shows a single web page in a WebView. initView turns JavaScript on, fits the page to the view
 * width with zoom disabled, attaches a WebClient and then loads the url extra.
 */
package com.lorviro.tv.modules.web

import android.os.Bundle
import com.lorviro.framework.base.BaseActivity
import com.lorviro.tv.databinding.ActivityWebLayoutBinding
import unnamed.WebClient
import unnamed.extra

class WebActivity : BaseActivity<ActivityWebLayoutBinding>() {

    private val url: String by extra("", "url")

    override fun initView(savedInstanceState: Bundle?) {
        binding.webView.settings.apply {
            javaScriptEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
            builtInZoomControls = false
            setSupportZoom(false)
        }
        binding.webView.webViewClient = WebClient()
        binding.webView.loadUrl(url)
    }

    companion object
}
