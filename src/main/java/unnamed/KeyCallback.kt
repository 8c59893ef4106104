package unnamed

import com.lorviro.tv.modules.detail.baseMovieDetail.BaseMovieDetailActivity

/**
 * Key actions of the detail pages: 0 (Up from the profile) returns focus to the operate bar;
 * 1 (Up from the operate bar) shows the page from its top.
 */
class KeyCallback(private val activity: BaseMovieDetailActivity<*, *>, private val type: Int) : () -> Unit {
    override fun invoke() {
        when (type) {
            0 -> activity.getOperateView()?.requestFocus()
            else -> activity.getFocusContainer()?.scrollTo(0, 0)
        }
    }
}
