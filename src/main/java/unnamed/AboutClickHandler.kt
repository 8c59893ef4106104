package unnamed

import com.lorviro.tv.modules.more.AboutActivity

/**
 * Click action of the about screen: id 0 opens the privacy agreement page, any other id the terms
 * of service page.
 */
class AboutClickHandler(val activity: AboutActivity, val id: Int) : Function0<Unit> {
    override fun invoke() {
        val path = if (id == 0) "tv_privacy" else "terms"
        AppHelpers.openWeb(activity, CommonHelper.buildUrl(path = path))
    }
}
