/*
 * Turns callback data into a ResetMediaCoroutine launched in the view model's scope. Action 0
 * passes the data as UserSettingData with coroutine action 5. Any other action passes it as
 * BaseResponse with coroutine action 4.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import com.lorviro.base.network.BaseResponse
import com.lorviro.tv.bean.UserSettingData
import com.lorviro.tv.ui.setting.viewmodel.SettingViewModel

class SettingsCallback(
    val viewModel: SettingViewModel,
    val action: Int,
) : OneArgFunction {

    override fun invoke(data: Any?): Any {
        when (action) {
            0 -> {
                // If data is null or of another type, the cast throws before anything is launched.
                CoroutineLauncher.launch(
                    viewModel.viewModelScope,
                    null,
                    ResetMediaCoroutine(
                        viewModel = viewModel,
                        data = data as UserSettingData,
                        result = null,
                        action = 5,
                    ),
                    3,
                )
            }
            else -> {
                CoroutineLauncher.launch(
                    viewModel.viewModelScope,
                    null,
                    ResetMediaCoroutine(
                        viewModel = viewModel,
                        data = data as BaseResponse<*>,
                        result = null,
                        action = 4,
                    ),
                    3,
                )
            }
        }
        return Unit
    }
}

/** The settings emit block: action 5 emits [data] as the settings, any other its user languages. */
@Suppress("UNUSED_PARAMETER")
private fun ResetMediaCoroutine(viewModel: SettingViewModel, data: Any?, result: Any?, action: Int): suspend (CoroutineScope) -> Unit = {
    if (action == 5) emitUserSettings(viewModel, data as UserSettingData) else emitUserInfo(viewModel, data as BaseResponse<*>)
}
