package unnamed

import androidx.lifecycle.viewModelScope
import com.lorviro.base.network.BaseResponse
import com.lorviro.tv.bean.UserSettingData
import com.lorviro.tv.ui.setting.viewmodel.SettingViewModel
import kotlinx.coroutines.launch

/**
 * Type 0 expects a UserSettingData and emits it to the view model's settings flow; every other
 * type expects a BaseResponse of user/info and emits its languages. Any other argument throws
 * ClassCastException.
 */
class SettingUpdateCallback(
    private val viewModel: SettingViewModel,
    private val type: Int
) : (Any?) -> Unit {
    override fun invoke(param: Any?) {
        when (type) {
            0 -> {
                val settingData = param as UserSettingData
                // Emission runs in viewModelScope, so it is cancelled once the ViewModel is
                // cleared.
                viewModel.viewModelScope.launch { viewModel.settingsFlow.emit(settingData) }
            }

            else -> {
                val response = param as BaseResponse<*>
                viewModel.viewModelScope.launch { emitUserInfo(viewModel, response) }
            }
        }
    }
}
