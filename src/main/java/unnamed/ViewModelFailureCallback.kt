package unnamed

import androidx.lifecycle.viewModelScope
import com.lorviro.tv.ui.setting.viewmodel.SettingViewModel

/**
 * Failure callback of the settings view model's requests. Type 10 (user/info failed) shows the
 * languages of the user kept at login instead (LanguagePreferenceLoader kind 0).
 */
class ViewModelFailureCallback(private val type: Int, private val viewModel: SettingViewModel) : (Any?, Any?) -> Any? {
    override fun invoke(response: Any?, error: Any?): Any? {
        if (type == 10) {
            CoroutineLauncher.launch(viewModel.viewModelScope, null, LanguagePreferenceLoader(viewModel, 0), 3)
        }
        return null
    }
}
