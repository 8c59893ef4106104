package unnamed

import androidx.lifecycle.viewModelScope
import com.lorviro.tv.bean.UserSettingData
import com.lorviro.tv.ui.setting.viewmodel.SettingViewModel
import kotlinx.coroutines.launch

/**
 * Type 0 expects a UserSettingData (any other argument throws ClassCastException) and emits it
 * to the view model's settings flow.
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

            // The first commit's other type emitted a BaseResponse to language flows the
            // rewritten SettingViewModel no longer has; nothing builds it.
            else -> Unit
        }
    }
}
