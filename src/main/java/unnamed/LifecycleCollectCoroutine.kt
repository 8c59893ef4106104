/*
 * While the page is at least STARTED, this registers an observer on the view model's coroutine
 * state events and collects appearance mode changes, applying one of two GlUtil color settings to
 * the activity. Each launch runs as its own child coroutine, so the long-running collect does not
 * hold up the observer registration.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch

suspend fun collectWhileStarted(page: BaseVMFragment) {
    // Kept outside the repeated block so it survives lifecycle restarts
    var isFirst = false
    var isObserving = false

    page.repeatOnLifecycle(Lifecycle.State.STARTED) {
        launch {
            // The observer is tied to the page's lifecycle and not to this coroutine, so it
            // outlives a stop; without this guard, every return to STARTED would register another
            // one.
            if (isObserving) return@launch
            isObserving = true
            page.eventViewModel?.coroutineStateEvent?.observe(page, Observer {
                if (!isFirst) {
                    it?.let {
                        if (it.code == ReturnCode.SUCCESS) {
                            isFirst = true
                        }
                    }
                }
            })
        }

        launch {
            page.eventViewModel?.appearanceModeChanged?.collect {
                // Positive values select setColorFull, while zero and negative values use the
                // status-bar variant; a missing activity skips the update.
                if (it > 0) {
                    page.getActivity()?.let { activity -> GlUtil.setColorFull(activity) }
                } else {
                    page.getActivity()?.let { activity -> GlUtil.setColorFullUseCanStatusBar(activity) }
                }
            }
        }
    }
}
