/*
 * A click action for the agreement screen in which the id picks the behaviour. Ids 0 and any
 * unmatched id scroll the content up or down by 50 pixels. Id 1 closes the screen, id 2 accepts,
 * and ids 3 and 4 open the terms and privacy pages.
 */
package unnamed

import android.content.Intent
import android.text.TextUtils
import com.lorviro.tv.databinding.ActivityAgreementBinding
import com.lorviro.tv.modules.splash.SplashActivity
import com.lorviro.tv.modules.web.WebActivity
import com.lorviro.tv.ui.protocol.AgreementActivity

class AgreementClickHandler(
    val activity: AgreementActivity,
    val id: Int
) : Function0<Unit> {
    override fun invoke() {
        when (id) {
            // A negative dy scrolls the content toward the top.
            0 -> {
                (activity.getBinding() as ActivityAgreementBinding).svContent.smoothScrollBy(0, -50)
            }

            1 -> {
                activity.finish()
            }

            // Accepting first stores false under isFirstLaunchKey, then reports the tv_install
            // event and opens the splash screen. Finishing afterwards removes the agreement screen
            // from the task.
            2 -> {
                LocalStore().save(false, "isFirstLaunchKey")
                val event = TrackEvent("tv_install")
                val biz = if (!TextUtils.isEmpty("tv")) TextExt.replaceText("tv", "/\n", "") else "tv"
                event.params().put("biz", biz)
                event.params().put("mdu", "tv_base")
                TrackEvent.report(event)
                activity.startActivity(Intent(activity, SplashActivity::class.java))
                activity.finish()
            }

            3 -> {
                WebActivity.startWebActivity(activity, UrlBuilder.build(null, 5, "terms", null))
            }

            4 -> {
                WebActivity.startWebActivity(activity, UrlBuilder.build(null, 5, "tv_privacy", null))
            }

            else -> {
                (activity.getBinding() as ActivityAgreementBinding).svContent.smoothScrollBy(0, 50)
            }
        }
    }
}
