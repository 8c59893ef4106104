/*
 * Branches moved out of ResponseCallback: kinds 4, 5, 7, 9 and 10, which nothing of the app
 * constructs (the build constructs 2, 3 and 6). They call members that exist nowhere in the tree:
 * PendingResult.complete (the tree's PendingResult wraps a Deferred), LoginViewModelTask,
 * SettingViewModelTask, BaseViewModel.hideLoading, and PlayerInfoView's private binding.
 * Kept out of the build (see the README).
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.lorviro.base.network.BaseResponse
import com.lorviro.framework.base.BaseViewModel
import com.lorviro.player.widget.enums.VideoErrorType
import com.lorviro.tv.modules.login.LoginViewModel
import com.lorviro.tv.modules.search.SearchViewModel
import com.lorviro.tv.ui.setting.viewmodel.SettingViewModel
import com.lorviro.tv.widgets.play.PlayerInfoView
import kotlinx.coroutines.launch

internal class ResponseCallback(
    private val kind: Int,
    private val target: Any?
) : (Any?, Any?) -> Unit {

    override fun invoke(p1: Any?, p2: Any?) {
        when (this.kind) {
            4 -> {
                val result = this.target as PendingResult

                result.complete(null)
            }

            // Launching in viewModelScope ties the task to the view model's lifetime.
            5 -> {
                val vm = this.target as LoginViewModel

                vm.viewModelScope.launch(block = LoginViewModelTask(vm, null, 0))
            }

            7 -> {
                val view = this.target as PlayerInfoView
                val response = p1 as BaseResponse

                val code = response.code
                val type = VideoErrorType.TRIM_ERROR_NO_VALID_LICENSE
                // A null code never matches, so only the no-valid-license code shows the toast;
                // the statistics below are reset for every response.
                if (code != null && code == type.code) {
                    ToastUtil.show(type.getMsg(view.context), false)
                }
                val binding = view.binding
                binding.plPlayFrameDrop.setValueText("0")
                binding.plPlayFrameBad.setValueText("0")
                binding.plPlayXFrameRate.setValueText("")
            }

            9 -> {
                val vm: BaseViewModel = this.target as SearchViewModel

                vm.hideLoading()
            }

            10 -> {
                val vm = this.target as SettingViewModel

                vm.viewModelScope.launch(block = SettingViewModelTask(vm, null, 1))
            }
        }
    }
}
