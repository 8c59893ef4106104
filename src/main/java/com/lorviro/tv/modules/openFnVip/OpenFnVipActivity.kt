/*
 * Shows a connect title and a QR code; the QR encodes a URL from the configured provider, or a
 * built fn-connect URL when the provider gives none.
 */
package com.lorviro.tv.modules.openFnVip

import android.os.Bundle
import com.lorviro.framework.base.BaseActivity
import com.lorviro.tv.R
import com.lorviro.tv.databinding.ActivityOpenFnVipBinding
import unnamed.AppUtils2
import unnamed.CommonHelper
import unnamed.ConfigHolder
import unnamed.CoroutineLauncher
import unnamed.ValueProvider

class OpenFnVipActivity : BaseActivity<ActivityOpenFnVipBinding>() {
    override fun initView(bundle: Bundle?) {
        binding.tvTitle.text = AppUtils2.getConnectString(this, R.string.open_fn_connect_vip)
        binding.ivQr.apply {
            // The provider is cast and invoked each time the view is set up, and only a null
            // result selects the fallback URL on the next line.
            val url = (ConfigHolder.instance.provider as ValueProvider).invoke() as String?
            showQrCode(url ?: CommonHelper.buildUrl(path = "fn-connect"))
            setBackgroundColor(CoroutineLauncher.getColor(this@OpenFnVipActivity, com.welririx.libstyle.R.color.fn_text_white))
        }
    }
}
