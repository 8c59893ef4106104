/*
 * Runs one of three home-screen loads chosen by kind and returns its result from a suspending
 * call.
 */
package unnamed

import com.lorviro.tv.ui.main.viewmodel.HomeViewModel
import kotlinx.coroutines.suspendCancellableCoroutine

class HomeViewModelTask(
        private val viewModel: HomeViewModel,
        private val kind: Int
) {
    suspend fun run(): Any? {
        return when (kind) {
            // Both callbacks wrap the same continuation, so the coroutine stays suspended until
            // the request reports back through one of them.
            0 -> suspendCancellableCoroutine<Any?> { lc ->
                val onFail = ResumeOnFail(lc, 4)
                val onSuccess = ResumeOnSuccess(lc, 2)
                AppNetwork.launchRequest(RequestBlock(1, null, 9), onFail, onSuccess, false)
            }
            1 -> viewModel.loadPrimaryContent()
            else -> viewModel.loadSecondaryContent()
        }
    }
}
