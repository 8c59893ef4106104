/*
 * Runs one fixed action on the agreement screen, chosen by type. 0 scrolls the content up 50 px, 1
 * closes the screen, 3 and 4 open the terms and privacy pages in WebActivity, and any other value
 * scrolls down 50 px. Type 2 accepts: it stores the first-launch flag as false, reports a
 * "tv_install" event, and moves on to the splash screen.
 */
package unnamed

import android.content.Intent
import android.text.TextUtils
import com.lorviro.tv.modules.splash.SplashActivity
import com.lorviro.tv.modules.web.WebActivity
import com.lorviro.tv.ui.protocol.AgreementActivity

class AgreementClickAction(private val bind: AgreementActivity, private val type: Int) : ZeroArgFunction {
    override fun invoke(): Any {
        when (type) {
            0 -> {
                bind.binding.svContent.smoothScrollBy(0, -50)
            }

            1 -> {
                bind.finish()
            }

            2 -> {
                // The value comes first and the key second; the same order is used by
                // VideoGlobalConfig.
                KvStore().put(false, "isFirstLaunchKey")
                //上报数据
                val event = StateHolder("tv_install")
                val biz = if (!TextUtils.isEmpty("tv")) "tv".replace("/\n", "") else "tv"
                event.getMap().put("biz", biz)
                event.getMap().put("mdu", "tv_base")
                StateHolder.reportDeviceInfo(event)
                // The splash screen is started before finish() so the task keeps an activity.
                bind.startActivity(Intent(bind, SplashActivity::class.java))
                bind.finish()
            }

            3 -> {
                bind.startActivity(Intent(bind, WebActivity::class.java).putExtra("url", WebUrlHelper.buildUrl(null, 5, "terms", null)))
            }

            4 -> {
                bind.startActivity(Intent(bind, WebActivity::class.java).putExtra("url", WebUrlHelper.buildUrl(null, 5, "tv_privacy", null)))
            }
            else -> {
                bind.binding.svContent.smoothScrollBy(0, 50)
            }
        }
        // invoke must return Any, so Unit is returned after every branch.
        return Unit
    }

}
