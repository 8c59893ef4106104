/*
 * Collects one of the home view model's four state flows (page, tab, dialog or account), chosen by
 * kind. Each value goes to a MainHomeCollector built with the matching index. run suspends for as
 * long as that collection lasts, so each instance needs its own coroutine.
 */
package unnamed

import com.lorviro.tv.ui.main.MainActivity
import com.lorviro.tv.ui.main.viewmodel.HomeViewModel

class MainActivityFlowCollector(
    private val activity: MainActivity,
    private val kind: Int
) {
    suspend fun run() {
        when (kind) {
            0 -> {
                // The activity's view model must be a HomeViewModel, or this cast throws
                // ClassCastException.
                val homeViewModel = activity.viewModel
                homeViewModel.pageStateFlow.collect(MainHomeCollector(activity, 0))
            }
            1 -> {
                val homeViewModel = activity.viewModel
                homeViewModel.tabStateFlow.collect(MainHomeCollector(activity, 1))
            }
            2 -> {
                val homeViewModel = activity.viewModel
                homeViewModel.dialogStateFlow.collect(MainHomeCollector(activity, 2))
            }
            else -> {
                val homeViewModel = activity.viewModel
                homeViewModel.accountStateFlow.collect(MainHomeCollector(activity, 3))
            }
        }
    }
}
