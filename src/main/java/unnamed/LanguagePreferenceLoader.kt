/*
 * Pushes language preferences into the settings view model's flows. Kind 0 emits the user's
 * subtitle and audio language. Any other kind resets them to an empty string and null.
 */
package unnamed

import com.lorviro.tv.ui.setting.viewmodel.SettingViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * 语言偏好加载任务
 * kind 为 0 时发送当前用户的语言偏好，其他值时发送空值
 */
internal class LanguagePreferenceLoader(
    private val viewModel: SettingViewModel,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {

    /**
     * 发送当前用户的语言偏好（无则为空字符串）
     */
    private val reloadSubtitleLanguage = suspend {
        val lan = AppState2.userInfoStore().userInfo()?.lan ?: ""
        viewModel.lanFlow.emit(lan)
    }

    /**
     * 发送当前用户的音频语言偏好
     */
    private val reloadAudioLanguage = suspend {
        val audioLan = AppState2.userInfoStore().userInfo()?.audioLan
        viewModel.audioLanFlow.emit(audioLan)
    }

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                // The subtitle value is emitted before the audio value. With no user, the subtitle
                // value is an empty string and the audio value is null.
                reloadSubtitleLanguage()
                reloadAudioLanguage()
            }
            else -> {
                // 清空语言偏好
                viewModel.lanFlow.emit("")
                viewModel.audioLanFlow.emit(null)
            }
        }
    }
}
