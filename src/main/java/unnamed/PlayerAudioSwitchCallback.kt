/*
 * Result callback for an audio-track switch. Kinds 0 and 1 only hand the response code and message
 * to handleLicenseError. Any other kind also clears the selected track and shows a toast for the
 * failure.
 */
package unnamed

import androidx.lifecycle.viewModelScope

import com.lorviro.base.network.BaseResponse
import com.lorviro.player.widget.enums.VideoErrorType
import com.lorviro.tv.R
import com.lorviro.tv.modules.media.player.PlayerViewModel

import kotlinx.coroutines.launch

class PlayerAudioSwitchCallback(
    val viewModel: PlayerViewModel,
    val kind: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val response = p1 as BaseResponse<*>
        when (kind) {
            0 -> {
                viewModel.handleLicenseError(response.code, response.msg)
            }
            1 -> {
                viewModel.handleLicenseError(response.code, response.msg)
            }
            else -> {
                // The null emission is launched in a coroutine, so the checks below run without
                // waiting for it.
                viewModel.viewModelScope.launch {
                    viewModel.audioTrackSelected.emit(null)
                }
                // The specific toast needs handleLicenseError to return false, and it returns
                // early so the generic toast is skipped. Any other code, whether handled or not,
                // falls through to the generic toast unless it is the no-license code.
                if (!viewModel.handleLicenseError(response.code, response.msg)) {
                    // 音频解码失败
                    if (response.code == 68157447) {
                        ToastUtil.showResource(R.string.the_selected_audio_fails_to_decode_please_switch_to_another_audio)
                        return Unit
                    }
                }
                if (response.code != VideoErrorType.TRIM_ERROR_NO_VALID_LICENSE.code) {
                    ToastUtil.showResource(R.string.failed_to_switch_audio)
                }
            }
        }
        return Unit
    }
}
