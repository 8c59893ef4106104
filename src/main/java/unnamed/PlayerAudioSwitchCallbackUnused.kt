/*
 * The first commit's versions of members of PlayerAudioSwitchCallback that the build does not hold
 * as they were (invoke), kept out of the build (see the README): the built
 * PlayerAudioSwitchCallback has its own invoke; they need names that exist nowhere here, or that
 * the tree's classes lack or hide: msg. It keeps the class's first-commit name.
 *
 * Of invoke only the else branch stands here: kinds 0 and 1 stand as they were in the built
 * PlayerAudioSwitchCallback and are not repeated.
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
) : Function2<BaseResponse, Throwable?, Unit> {
    override fun invoke(response: BaseResponse, throwable: Throwable?) {
        when (kind) {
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
                        return
                    }
                }
                if (response.code != VideoErrorType.TRIM_ERROR_NO_VALID_LICENSE.code) {
                    ToastUtil.showResource(R.string.failed_to_switch_audio)
                }
            }
        }
    }
}
