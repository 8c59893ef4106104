/*
 * A callback for a subtitle reset response. It logs the code and message and, unless resetCode is
 * -1, launches a SubtitleSwitchTask in the player view model's scope with the response and
 * forceReset.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.lorviro.base.network.BaseResponse
import com.lorviro.tv.modules.media.player.PlayerViewModel

class SubtitleResetCallback(val resetCode: Int, val playerViewModel: PlayerViewModel, val forceReset: Boolean) : BinaryFunction {
    override fun invoke(value: Any?, throwable: Any?): Any? {
        // value must be a BaseResponse, or the cast throws.
        val response = value as BaseResponse<*>
        AppLogger.info("resetSubtitle", "code=" + response.code + ", msg=" + response.msg)
        if (resetCode != -1) {
            val viewModel: PlayerViewModel = playerViewModel
            CoroutineLauncher.launch(
                viewModel.viewModelScope,
                null,
                SubtitleSwitchTask(viewModel, response, forceReset, null, 0),
                3
            )
        }
        return UnitValue.INSTANCE
    }
}
