/*
 * Publishes a playback error built from a response to the player view model's error flow. Mode 0
 * forwards the response code and message unchanged. Any other mode keeps the code but may swap the
 * message for a localized string.
 */
package unnamed

import com.lorviro.base.network.BaseResponse
import com.lorviro.tv.R
import com.lorviro.tv.app.MyApplication
import com.lorviro.tv.bean.PlayErrorModel
import com.lorviro.tv.modules.media.player.PlayerViewModel
import kotlinx.coroutines.CoroutineScope

internal class PlayErrorEmitter(
    private val viewModel: PlayerViewModel,
    private val response: BaseResponse<*>,
    private val mode: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (mode) {
            // Mode 0 skips the message substitution, so the busy code reaches the flow with the
            // server's own text.
            0 -> {
                val errorModel = PlayErrorModel(response.code, response.msg)
                viewModel.errorFlow.emit(errorModel)
            }

            else -> {
                val code = response.code
                // This code means the GPU is too busy to transcode; show a localized hint instead
                val msg = if (response.code == 68157443) {
                    MyApplication.instance!!.getString(R.string.gpu_busy_trans_error_switch_to_original)
                } else {
                    response.msg
                }
                val errorModel = PlayErrorModel(code, msg)
                viewModel.errorFlow.emit(errorModel)
            }
        }
    }
}
