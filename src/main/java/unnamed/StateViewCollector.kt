package unnamed

import com.lorviro.tv.ui.detail.activity.PersonDetailActivity
import kotlin.coroutines.Continuation

/**
 * Shows the page state of the person page (kind 2) in its status view: true/1 loading,
 * false/0 content, 2 error, 3 empty.
 */
class StateViewCollector(
    private val activity: PersonDetailActivity,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend (Any?) -> Unit {
    override suspend fun invoke(state: Any?) {
        val statusView = activity.statusView
        when (state) {
            true, 1 -> statusView.showLoading()
            false, 0 -> statusView.showContent()
            2 -> statusView.showError()
            3 -> statusView.showEmpty()
        }
    }
}
